package nz.ac.alrirex.isdb.core.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import nz.ac.alrirex.isdb.core.R;

public class TextToSpeechManager {
    static final String TAG = "TippleCore";
    /**
     * This is the maximum number of characters per utterance sent to the engine.
     */
    public static final int TTS_LIMIT = 300;

    TextToSpeech textToSpeech;
    UtteranceProgressAdapter utteranceProgressAdapter;
    Context context;
    volatile boolean ttsInited;

    public TextToSpeechManager(Context applicationContext) {
        ttsInited = false;
        this.context = applicationContext;
    }

    /**
     * Synthesizes the text to the file provided. Asynchronous; progress is reported to the
     * given listener.
     *
     * @param synthFile - File to put the spoken contents into
     * @param contents - Text for TTS engine to process
     * @param uniqueTtsId - Unique identifier of the generated audio
     * @param progressAdapter - Class to inform progress of TTS generation
     */
    public void synthesizeToFile(File synthFile, String contents, String uniqueTtsId,
                                 UtteranceProgressListener progressAdapter) {
        // Oversized text is rejected before any engine is created.
        if (contents.length() > getTtsLimit()) {
            throw new IllegalStateException("TTS content is too long to be rendered");
        }

        // The engine is created lazily and again after shutdown(); initialisation completes later
        // through onInit.
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(this.context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // Any status other than ERROR is treated as ready, and the UK locale is set.
                    if (status != TextToSpeech.ERROR) {
                        Log.d(TAG, "Text-to-speech engine is now ready for usage");
                        textToSpeech.setLanguage(Locale.UK);
                        ttsInited = true;
                    } else {
                        Log.e(TAG, "Error while initialising text-to-speech");
                    }
                }
            });
        }

        // Each request gets its own thread that waits for initialisation, so this call returns
        // immediately.
        SynthesizeThread t = new SynthesizeThread(synthFile, contents, uniqueTtsId, progressAdapter);
        t.start();
    }

    /**
     * Synthesizes the provided content, putting the result in the file specified. This is a 
     * non-blocking method; listeners for the file generation progress and completion
     * should be used.
     *
     * @param path The fully qualified path to write the file to
     * @param contents Text to write to the file
     * @param uniqueTtsId Unique identifier to be used to identify the synthesized file
     * @param progressAdapter A controller to receive callbacks for the synthesis progress
     */
    protected void synthesizeToFile(String path, String contents, String uniqueTtsId,
                                    UtteranceProgressListener progressAdapter) {
        // The utterance id is passed so progress callbacks can be matched to the right listener.
        HashMap<String, String> hashRender = new HashMap<String, String>();
        hashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, uniqueTtsId);

        // The resource holds the rate in percent: 100 gives 1.0, normal speed, and 150 gives 1.5.
        textToSpeech.setSpeechRate(context.getResources().getInteger(R.integer.text_to_speech_rate) / 100.0f);
        // The engine holds one progress listener, so each call replaces the previous one.
        textToSpeech.setOnUtteranceProgressListener(progressAdapter);
        textToSpeech.synthesizeToFile(contents, hashRender, path);
    }
    
    public void synthesizeToFile(File synthFile, String contents,
                                 PrepareOnSynthesizedFileListener synthesizedFileListener) {
        // One shared adapter routes callbacks by utterance id to the per-file listeners.
        if (utteranceProgressAdapter == null) {
            utteranceProgressAdapter = new UtteranceProgressAdapter();
        }
        String ttsId = generateUtteranceID();

        // The listener is registered before synthesis starts, so even the earliest callback finds
        // it.
        utteranceProgressAdapter.put(ttsId, synthesizedFileListener);
        synthesizeToFile(synthFile, contents, ttsId, utteranceProgressAdapter);
    }

    /**
     * Creates a universally unique identifier that can be used to identify a TTS operation. 
     *
     * @return The UUID for the operation
     */
    protected static String generateUtteranceID() {
        // A random UUID keeps the ids of concurrent parts distinct.
        return UUID.randomUUID().toString();
    }

    /**
     * Returns the application context that the manager was instantiated with. This could be
     * null if no context was provided.
     *
     * @return The context used by the manager
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * The size of the utterances to send to the TTS engine at once. Default setting is 300, as
     * Android enforces limits to the number of characters accepted by a synthesis engine.
     *
     * @return Maximum number of characters to pass to the TTS engine
     */
    protected int getTtsLimit() {
        return TTS_LIMIT;
    }

    /**
     * Removes resources used by the manager to synthesize files. This method is called by
     * {@link #finalize()} to remove the {@link TextToSpeech} object, but is also called
     * when all parts have been synthesized to free up resources.
     */
    public void shutdown() {
        Log.d(TAG, "Shutting down Text-to-Speech engine");
        if (this.textToSpeech != null) {
            this.textToSpeech.shutdown();
            this.textToSpeech = null;
            this.ttsInited = false;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        shutdown();
    }
    class SynthesizeThread extends Thread {
        private File file;
        private String content;
        private String utteranceId;
        private UtteranceProgressListener listener;

        public SynthesizeThread(File file, String content, String utteranceId,
                                UtteranceProgressListener listener) {
            this.file = file;
            this.content = content;
            this.utteranceId = utteranceId;
            this.listener = listener;
        }

        @Override
        public void run() {
            // wait up to five seconds for the engine to be initialised
            int waitCount = 0;
            // The thread polls five times, one second apart. If the engine is still not ready, the
            // request is dropped with only a log entry, and its listener is never called.
            while (waitCount < 5) {
                if (TextToSpeechManager.this.ttsInited) {
                    Log.d(TAG, String.format("Starting new TTS synthesize thread for %s: %s",
                            this.utteranceId, this.file.getAbsolutePath()));
                    synthesizeToFile(this.file.getAbsolutePath(), this.content, this.utteranceId,
                            this.listener);
                    break;
                } else {
                    waitCount++;
                    try {
                        // An interrupted sleep still counts as one of the five attempts.
                        sleep(1000);
                    } catch (InterruptedException e) {
                        // keep waiting
                    }
                }
            }

            // waitCount reaches 5 only when the engine never became ready; a successful break
            // leaves it below 5.
            if (waitCount >= 5) {
                Log.d(TAG, String.format("Waited too long for the initialization of the TTS engine. " +
                        "%s: %s", this.utteranceId, this.file.getAbsolutePath()));
            }
        }
    }

    class UtteranceProgressAdapter
            extends UtteranceProgressListener {
        Map<String, PrepareOnSynthesizedFileListener> utteranceIdFileMap;

        public UtteranceProgressAdapter() {
            // The engine calls back on its own thread while new requests are registered.
            this.utteranceIdFileMap = new ConcurrentHashMap<String, PrepareOnSynthesizedFileListener>();
        }

        @Override
        public void onStart(String s) {
            // Callbacks for unregistered ids are ignored.
            if (utteranceIdFileMap.containsKey(s)) {
                utteranceIdFileMap.get(s).onStart();
            }
        }

        @Override
        public void onDone(String s) {
            if (utteranceIdFileMap.containsKey(s)) {
                utteranceIdFileMap.get(s).onSynthesized();
                // An entry is removed once its synthesis ends, in success or in error.
                utteranceIdFileMap.remove(s);
            }
        }

        @Override
        public void onError(String s) {
            if (utteranceIdFileMap.containsKey(s)) {
                // The engine's thread has no Looper: the toast is shown from the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "There was an error while creating audio file for text",
                                Toast.LENGTH_SHORT).show();
                    }
                });
                utteranceIdFileMap.get(s).onError();
                utteranceIdFileMap.remove(s);
            }
        }

        public void put(String s, PrepareOnSynthesizedFileListener listener) {
            utteranceIdFileMap.put(s, listener);
        }
    }

    public interface OnSynthesizedFileListener {
        void onStart();

        void onError();

        void onSynthesized();
    }

}
