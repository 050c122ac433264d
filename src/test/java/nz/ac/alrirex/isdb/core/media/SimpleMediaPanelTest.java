/*
 * Tests the POI media panel and the playables behind it under Robolectric. Text POIs are spoken by
 * synthesizing wave files through TextToSpeech, and MP3 POIs play through MediaPlayer.
 * PlayableFactory's choice of playable is checked, and so is how TextToSpeechFile splits text into
 * parts. setUp gives every shadow player a 60 s clip and records each MediaPlayer the app creates
 * in players, which the tests index in creation order. The panel tests run openPanel, then tapPlay
 * or playSpoken, then read the play button's icon; AppReset.reset runs after each test.
 */
package nz.ac.alrirex.isdb.core.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import nz.ac.alrirex.isdb.core.AppConfig;
import nz.ac.alrirex.isdb.core.AppReset;
import nz.ac.alrirex.isdb.core.R;
import nz.ac.alrirex.isdb.core.app.DetailActivity;
import nz.ac.alrirex.isdb.core.app.Taps;
import nz.ac.alrirex.isdb.core.model.Poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimpleMediaPanelTest {

    /**
     * Filled by the create listener in setUp, so players.get(0) is the first MediaPlayer the app
     * created during the current test. JUnit makes a new test instance, and so an empty list, for
     * each test method.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // every sound the app hands to the media player is a 60 s clip here
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The app creates its own players, so this listener is the only way a test can reach them
        // to check playing state and position.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        // Runs after each test so that whatever AppReset.reset clears does not carry into the next
        // test.
        AppReset.reset();
    }

    @Test
    public void playSpeaksATextPoiAndReusesItsWaveFileNextTime() throws Exception {
        DetailActivity detail = openPanel(2);
        TextToSpeech engine = playSpoken(detail, TextToSpeech.SUCCESS);
        // the engine is awaited and the wave file written on another thread
        for (int i = 0; i < 200 && icon(detail) != R.drawable.ic_media_pause_big; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(R.drawable.ic_media_pause_big, icon(detail));
        // Part 0's wave file sits in the configured speech directory, and its name ends with the
        // part index ("-0.wave").
        File wave = shadowOf(engine).getLastSynthesizeToFile();
        assertEquals(AppConfig.getInstance().getTextToSpeechDirectory(), wave.getParentFile());
        assertTrue(wave.getName().endsWith("-0.wave"));
        assertTrue(shadowOf(engine).getLastSynthesizeToFileText().startsWith("The Faculty of Science"));
        // A second tap while speaking pauses and turns the icon back to play.
        tapPlay(detail);
        assertEquals(R.drawable.ic_media_play_big, icon(detail));

        DetailActivity again = openPanel(2);
        tapPlay(again);
        assertEquals(R.drawable.ic_media_pause_big, icon(again));
        assertSame(engine, ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    @Test
    public void aFailedSynthesisShowsItsErrorAndReachesTheFileListener() throws Exception {
        DetailActivity detail = openPanel(2);
        // With ERROR as the synthesis result, both a toast and a log line are expected. The loop
        // waits up to 10 s until both have appeared.
        playSpoken(detail, TextToSpeech.ERROR);
        String error = "There was an error while creating audio file for text";
        for (int i = 0; i < 200 && !(ShadowToast.showedToast(error) && listenerToldOfError()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowToast.showedToast(error));
        assertTrue(listenerToldOfError());
    }

    /**
     * True only if a TippleCore log message equals the error text exactly.
     */
    private static boolean listenerToldOfError() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TippleCore")) {
            if (item.msg.equals("Error while synthesizing text")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void playsAnMp3PoiWithPauseResumeBack30sAndStop() throws Exception {
        // POI 5 is an audio file, so play goes straight to a MediaPlayer with no synthesis.
        DetailActivity detail = openPanel(5);
        tapPlay(detail);
        MediaPlayer player = players.get(0);
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.ic_media_pause_big, icon(detail));
        // Advancing the clock 40 s moves the shadow player's position to about 40000 of its 60000
        // ms. Back 30 s must then land exactly 30000 earlier, for example at 10000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        int at = player.getCurrentPosition();
        detail.findViewById(R.id.action_back_30s).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(at - 30000, player.getCurrentPosition());

        tapPlay(detail);
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_media_play_big, icon(detail));
        // Pause and resume keep the position, so resuming continues from where pausing left off.
        at = player.getCurrentPosition();
        tapPlay(detail);
        assertTrue(player.isPlaying());
        assertEquals(at, player.getCurrentPosition());
        detail.findViewById(R.id.action_stop).performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.ic_media_play_big, icon(detail));
    }

    @Test
    public void audioIsPlayedFromItsFileAndTextSpokenFromItsTtsUrlFirst() {
        PlayableFactory factory = new PlayableFactory(RuntimeEnvironment.getApplication());
        Poi poi = new Poi();
        poi.setContentUrl("assets://content/audio/welcome.mp3");
        assertTrue(factory.create(poi) instanceof AudioFilePlayable);
        assertEquals(poi.getContentUrl(), ((UrlPlayable) factory.create(poi)).getUrl());
        poi.setContentUrl("assets://content/documents/poi_1.json");
        assertTrue(factory.create(poi) instanceof TextToSpeechFile);
        assertEquals(poi.getContentUrl(), ((UrlPlayable) factory.create(poi)).getUrl());
        poi.setTtsContentUrl("assets://content/documents/poi_2.txt");
        assertEquals(poi.getTtsContentUrl(), ((UrlPlayable) factory.create(poi)).getUrl());
    }

    @Test
    public void speechPartsOfAtMost300CharactersEndAtABreakOrSpaceWithin20AndAreNamedAfterTheUrl()
            throws Exception {
        // a comma 5 characters before the limit, a space 9 before it, then a word too long to break
        String text = repeat('a', 295) + "," + repeat('b', 290) + " " + repeat('c', 400);
        String url = "assets://content/documents/poi_1.json";
        TextToSpeechFile file = speechOf(text);
        assertEquals(4, (int) file.getNumParts());
        assertEquals(Arrays.asList(0, 295, 586, 866), file.getPartPositions());
        assertEquals(repeat('a', 295), file.getContent(0));
        assertTrue(file.getContent(1).startsWith(",b") && file.getContent(1).endsWith("b"));
        assertTrue(file.getContent(2).startsWith(" c") && file.getContent(2).length() == 280);
        assertEquals(repeat('c', 121), file.getContent(3));
        // File names are the hex SHA-256 of the URL's UTF-8 bytes, then "-", the part index and
        // ".wave". BigInteger's toString(16) drops leading zeros, so the comparison matches that
        // form.
        String hash = new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(url.getBytes("UTF-8")))
                .toString(16);
        assertEquals(hash + "-3.wave", file.getFilename(3));
    }

    @Test
    public void speechPartsCountCharactersNotBytes() {
        // é takes two UTF-8 bytes, so 400 of them are 800 bytes. Two parts shows the limit counts
        // characters. The joined parts equal the text, so nothing is lost or repeated at the cut.
        String text = repeat('\u00e9', 400);
        TextToSpeechFile file = speechOf(text);
        assertEquals(2, (int) file.getNumParts());
        assertEquals(text, file.getContent(0) + file.getContent(1));
    }

    @Test
    public void preparingAgainAfterStopReleasesTheEarlierPlayers() throws Exception {
        TextToSpeechFile file = speechOf("Welcome.");
        // Creating part 0's wave file up front lets prepare build a player from it without
        // synthesizing.
        new File(AppConfig.getInstance().getTextToSpeechDirectory(), file.getFilename(0)).createNewFile();
        file.prepare();
        shadowOf(Looper.getMainLooper()).idle();
        file.stop();
        file.prepare();
        // The second prepare made a second player, and the first is in END state, meaning it was
        // released.
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    /** Speech of the given text, under POI 1's document URL. */
    static TextToSpeechFile speechOf(final String text) {
        // The anonymous subclass overrides getContent, so the given text is spoken while the URL
        // still decides the wave file names.
        Context context = RuntimeEnvironment.getApplication();
        return new TextToSpeechFile(context, new TextToSpeechManager(context),
                "assets://content/documents/poi_1.json") {
            @Override
            protected String getContent() {
                return text;
            }
        };
    }

    static String repeat(char c, int count) {
        return String.join("", Collections.nCopies(count, String.valueOf(c)));
    }

    /** Opens the POI's detail and taps its audio action to show the media panel. */
    static DetailActivity openPanel(int poiId) throws Exception {
        DetailActivity detail = Taps.openDetail(poiId);
        ((ViewGroup) detail.findViewById(R.id.detail_action_panel)).getChildAt(Taps.AUDIO).performClick();
        return detail;
    }

    /** Taps play on a text POI; the speech engine gets ready and gives the synthesis result. */
    static TextToSpeech playSpoken(DetailActivity detail, int result) {
        tapPlay(detail);
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The synthesis result is set before onInit fires, so synthesis started once the engine is
        // ready already sees it.
        shadowOf(engine).simulateSynthesizeToFileResult(result);
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine;
    }

    static void tapPlay(DetailActivity detail) {
        detail.findViewById(R.id.action_play).performClick();
        // Idling runs whatever the click posted to the main looper before the caller checks the
        // icon.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int icon(DetailActivity detail) {
        // Returns the resource id the play button's drawable was made from, which tells the play
        // icon from the pause icon.
        return shadowOf(((ImageButton) detail.findViewById(R.id.action_play)).getDrawable()).getCreatedFromResId();
    }
}
