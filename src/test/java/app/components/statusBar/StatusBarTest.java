/*
 * Checks that the progress bar is visible only between start and stop, and that its text is the
 * label followed by "..." and the percentage in brackets, kept up to date by setProgress.
 */
package app.components.statusBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StatusBarTest {

	@Test
	public void progressShowsItsTextFromStartToStop() {
		MyProgressBar bar = new MyProgressBar(0, 100, false);
		bar.startProgressBar("Compile");
		assertTrue(bar.isVisible());
		assertEquals("Compile...(0%)", bar.getText());
		bar.setProgress(40);
		assertEquals("Compile...(40%)", bar.getText());
		assertEquals(40, bar.getValue());
		bar.stopProgressBar();
		assertFalse(bar.isVisible());
	}
}
