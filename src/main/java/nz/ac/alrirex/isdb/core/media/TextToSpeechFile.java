package nz.ac.alrirex.isdb.core.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nz.ac.alrirex.isdb.core.AppConfig;
import nz.ac.alrirex.isdb.core.util.ContentLoader;

/**
 * A group of synthesized WAVE audio files which represents a longer synthesizable object.
 *
 * Android has a maximum limit for the text provided to the engine for synthesizing. This class
 * provides a means to generate and play these texts in the order they were intended to be.
 *
 * The TextToSpeechManager is responsible for synthesizing the content, and notifying when the
 * generation is done.
 *
 * Part files are named after a hash of the content URL, suffixed with the part index.
 */
public class TextToSpeechFile
        extends UrlPlayable
        implements Iterable<String> {
    static final String TAG = "TippleCore";

    private final TextToSpeechManager ttsManager;

    /**
     * This is the index of the part now playing. Completion listeners of non-final parts advance
     * it, and stop() resets it to 0.
     */
    int currentPlayerIndex = 0;

    private String content;
    private List<Integer> partPositions;
    private final String basename;

    private MediaPlayer.OnCompletionListener onCompletionListener = null;
    private MediaPlayer.OnPreparedListener onPreparedListener = null;
    private Playable nextPlayable = null;

    /**
     * Array of media players, one for each part of the text. If there is only a single part, then
     * there is only a single media player in the array. If there is more than one part, each
     * player is chained to the next one, and completion listeners advance the current index.
     *
     * The final media item may have a completion listener or next player assigned to it (depending
     * on whether there is a playable object to follow).
     */
    private MediaPlayer[] mediaPlayers;

    public TextToSpeechFile(Context applicationContext, TextToSpeechManager ttsManager,
                            String contentUrl) {
        // Java requires super() to come first, so UrlPlayable stores the values before these
        // checks run.
        super(applicationContext, contentUrl);

        // check we have content and a context
        if (applicationContext == null) {
            throw new IllegalArgumentException("Application context is null");
        }

        if (contentUrl == null || contentUrl.trim().length() == 0) {
            throw new IllegalArgumentException("Content URL is null or empty");
        }

        // The basename depends only on the URL, so it is computed after the URL check. The same
        // URL always maps to the same part files, which lets prepare(int, MediaPlayer) reuse them.
        basename = generateBasename();

        this.ttsManager = ttsManager;
    }

    /**
     * Prepares the file(s) of this class to be played.
     *
     * The method checks if the file has already been generated, checking the disk to see if it
     * exists. If the file exists, it is set on the media player object.
     */
    @Override
    public void prepare() {
        // The players of an earlier prepare, as after stop(), are released before they are replaced.
        release();
        // Slots stay null until each player reports prepared; postPrepare() treats a null slot as
        // still in progress.
        mediaPlayers = new MediaPlayer[getNumParts()];

        for (int i = 0; i < getNumParts(); i++) {
            final int mpIndex = i;
            MediaPlayer mp = new MediaPlayer();

            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.d(TAG, "OnPrepared called for " + mpIndex);

                    mediaPlayers[mpIndex] = mp;

                    // Only the first part's preparation is forwarded, because playback starts
                    // there.
                    if (mpIndex == 0 && onPreparedListener !=  null) {
                        onPreparedListener.onPrepared(mp);
                    }

                    // Chaining is redone on every prepared callback, so parts may finish preparing
                    // in any order.
                    postPrepare();
                }
            });

            prepare(i, mp);
        }
    }

    private void postPrepare() {
        boolean done = true;
        for (int i = 0; i < mediaPlayers.length; i++) {
            MediaPlayer mp = mediaPlayers[i];
            done = done && mp != null;
            Log.d(TAG, generateFilename(i) + ": " + (mp != null ? "Done" : "In progress"));

            if (mp == null) {
                continue;
            }

            // Non-final parts only advance the index, so getMediaPlayer() follows the chain as it
            // plays.
            if (i < mediaPlayers.length - 1) {
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        currentPlayerIndex++;
                    }
                });
            } else {
                mp.setOnCompletionListener(onCompletionListener);
                // With no next playable set, the link after the final part is cleared explicitly.
                mp.setNextMediaPlayer(nextPlayable != null ? nextPlayable.getMediaPlayer() : null);
            }

            // A part is linked only once its successor is prepared; otherwise the later callback
            // for that successor makes the link.
            if (i + 1 < mediaPlayers.length && mediaPlayers[i + 1] != null) {
                mp.setNextMediaPlayer(mediaPlayers[i + 1]);
            }
        }

        if (done) {
            // The engine is released once every part is prepared. A later synthesizeToFile() call
            // creates a new engine.
            ttsManager.shutdown();
        }
    }

    /**
     * Prepare for a single part of the TTS generated file(s).
     */
    protected void prepare(int index, MediaPlayer mp) {
        validatePartIndex(index);

        String filename = generateFilename(index);
        File textToSpeechDirectory = AppConfig.getInstance().getTextToSpeechDirectory();
        File ttsFile = new File(textToSpeechDirectory, filename);

        PrepareOnSynthesizedFileListener synthesizedFileListener =
                new PrepareOnSynthesizedFileListener(mp, ttsFile);

        // A file already on disk is treated as freshly synthesized, so the engine is skipped.
        if (ttsFile.exists()) {
            Log.d(TAG, "Synthesized file found on disk" + ttsFile.getName());
            synthesizedFileListener.onSynthesized();
            return; // no need to render file
        }

        Log.d(TAG, "No synthesized file found on disk" + ttsFile.getName());
        // Synthesis runs asynchronously; the listener prepares mp once the file is written.
        ttsManager.synthesizeToFile(ttsFile, getContent(index), synthesizedFileListener);
    }

    /**
     * Return an iterator of the part filenames.
     */
    @Override
    public Iterator<String> iterator() {
        return new TtsFileIterator(this);
    }

    /**
     * Get the number of parts that this Media Player represents.
     */
    public Integer getNumParts() {
        // Positions are computed once and cached; later changes to the content are not seen.
        if (this.partPositions == null) {
            initPartPositions();
        }

        return this.partPositions.size();
    }

    /**
     * This splits the content into start offsets measured in characters, the unit the engine's
     * limit counts. Each part is at most ttsLimit characters long. Example with limit 300 and 700
     * characters, where character 290 is '.' and character 585 is a space: the starts are 0, 290
     * and 585, giving parts of 290, 295 and 115 characters. Empty content gives a single empty
     * part.
     */
    protected void initPartPositions() {
        char chars[] = getContent().toCharArray();
        int position = 0;
        int ttsLimit = this.ttsManager.getTtsLimit();

        this.partPositions = new ArrayList<Integer>();

        while (position + ttsLimit < chars.length) {
            this.partPositions.add(position);
            position += ttsLimit;

            // step back (at most 20 characters) until a break character or a space is found
            int i = 0;
            // The stepping stops on the break character or space itself, so that character begins
            // the next part. It moves back at most 20 characters and otherwise splits mid-word.
            for (; !isBreakChar(chars[position]) && i < 20 && chars[position] != 0x20; i++, position--) {}
        }

        this.partPositions.add(position);
    }

    /**
     * Determine if a character should be a break point in the TTS.
     */
    protected boolean isBreakChar(char b) {
        return b == 0x2E || // .
               b == 0x2C || // ,
               b == 0x3F || // ?
               b == 0x21 || // !
               b == 0x3B || // ;
               b == 0x3A || // :
               b == 0x29 || // )
               b == 0x5D;   // ]
    }

    /**
     * Gets the text content of this file.
     *
     * @return String
     */
    protected String getContent() {
        // The content is loaded once on first use and cached.
        if (this.content == null) {
            this.content = ContentLoader.loadFile(getUrl(), context.getAssets());
        }

        return this.content;
    }

    /**
     * Get the content of a single part of this file.
     */
    protected String getContent(int index) {
        String content = getContent();
        validatePartIndex(index);

        int start = partPositions.get(index);
        // The last part runs to the end of the content; every other part ends where the next one
        // starts.
        int end = (index == getNumParts() - 1) ? content.length() : partPositions.get(index + 1);

        return content.substring(start, end);
    }

    public String getFilename(int index) {
        validatePartIndex(index);
        return generateFilename(index);
    }

    /**
     * Get the filename for a TTS object for the specified part, regardless of whether it already
     * exists.
     */
    public String generateFilename(int index) {
        if (index < 0) {
            // Only negative indexes are rejected here; names beyond the last part can still be
            // generated.
            throw new IndexOutOfBoundsException("Index must not be negative");
        }

        // For example, part 2 is named "<basename>-2.wave".
        return String.format("%s-%d.wave", basename, index);
    }

    protected List<Integer> getPartPositions() {
        return partPositions;
    }

    /**
     * Set the completion listener.
     */
    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    /**
     * Return the current media player.
     */
    @Override
    public MediaPlayer getMediaPlayer() {
        // prepare() must have run first, because the array is null before that. After the last
        // part completes, the index can pass the end, so it is clamped to the final player. The
        // returned entry may be null if that part is not yet prepared.
        if (currentPlayerIndex < mediaPlayers.length) {
            return mediaPlayers[currentPlayerIndex];
        }
        return mediaPlayers[mediaPlayers.length - 1];
    }

    /**
     * Stop the media player. Cannot be used afterwards, unless prepare() is called.
     */
    @Override
    public void stop() {
        super.stop();
        // Playback restarts from the first part's player.
        currentPlayerIndex = 0;
    }

    /**
     * Release the media player resources.
     */
    @Override
    public void release() {
        // Slots are nulled after release, so later chaining treats them as unprepared.
        if (mediaPlayers != null) {
            for (int i = 0; i < mediaPlayers.length; i++) {
                if (mediaPlayers[i] != null) {
                    mediaPlayers[i].release();
                    mediaPlayers[i] = null;
                }
            }
        }
    }

    /**
     * Set the next playable object (e.g. another TTS-generated file).
     */
    @Override
    public void setNextPlayable(Playable playable) {
        nextPlayable = playable;
        // If the last part is already prepared, it is linked now; otherwise postPrepare() applies
        // nextPlayable later.
        if (mediaPlayers[mediaPlayers.length - 1] != null) {
            mediaPlayers[mediaPlayers.length - 1].setNextMediaPlayer(nextPlayable.getMediaPlayer());
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        release();
    }

    /**
     * Construct a unique, content-based filename.
     */
    protected String generateBasename() {
        String filename = null;
        try {
            // use the hash of the content URL
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(getUrl().getBytes("UTF-8"));
            filename = new BigInteger(1, digest.digest()).toString(16);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Log.e(TAG, "Cannot find SHA-256 algorithm for creating unique TTS filename");
        }

        // This is null when hashing fails; String.format then yields names like "null-0.wave".
        return filename;
    }

    /**
     * Validate that the specified part index exists.
     */
    protected void validatePartIndex(int index) {
        // Valid indexes are 0 to getNumParts() - 1.
        if (getNumParts() == null || index < 0 || index >= getNumParts()) {
            throw new IndexOutOfBoundsException("Part with index " + index + " does not exist.");
        }
    }

    /**
     * The iterator yields part filenames in playback order; removal is unsupported.
     */
    class TtsFileIterator
        implements Iterator<String> {
        private final TextToSpeechFile textToSpeechFile;
        private int nextIndex = 0;

        public TtsFileIterator(TextToSpeechFile ttsFile) {
            this.textToSpeechFile = ttsFile;
        }

        @Override
        public boolean hasNext() {
            return this.nextIndex < this.textToSpeechFile.getNumParts();
        }

        @Override
        public String next() {
            String filename = this.textToSpeechFile.getFilename(nextIndex);
            nextIndex++;
            return filename;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

}
