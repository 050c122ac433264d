/*
 * Builds a Document from two sections and checks both of its renderings. For HTML, the section
 * markup is kept and the heading is wrapped in h2. For speech, tags are stripped, entities are
 * decoded and pauses are added as ". " and blank lines around the heading and each section.
 */
package nz.ac.alrirex.isdb.core.model;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nz.ac.alrirex.isdb.core.AppReset;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DocumentTest {

    @After
    public void tearDown() {
        AppReset.reset();
    }

    @Test
    public void htmlKeepsMarkupWithHeadingsAsH2AndSpeechIsPlainTextWithPauses() {
        Document document = new Document();
        DocumentSection labs = new DocumentSection("<p>Labs &amp; <b>robots</b></p>");
        labs.setHeading("Science");
        document.addSection(labs);
        document.addSection(new DocumentSection("Open daily"));

        assertEquals("<html><body><h2>Science</h2><p>Labs &amp; <b>robots</b></p>Open daily</body></html>",
                document.asHtmlContent());
        assertEquals("Science. \n\nLabs & robots\n\n. Open daily. ", document.asTtsContent());
    }
}
