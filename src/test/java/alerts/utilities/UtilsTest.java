/*
 * Checks that Utils.calculateDateOffset keeps counting across a Hijri year boundary, using noon on
 * the last and first day so the time of day can't shift either date.
 */
package alerts.utilities;

import static org.junit.Assert.assertEquals;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void theDayOffsetRunsOnAcrossTheYearsEnd() {
		IslamicChronology hijri = IslamicChronology.getInstance();
		int lastDayOfTheYear = Utils.calculateDateOffset(new DateTime(1447, 12, 29, 12, 0, hijri));
		int firstDayOfTheNext = Utils.calculateDateOffset(new DateTime(1448, 1, 1, 12, 0, hijri));
		// Each month counts 30 days: the 29th and 30th of the last month lie between the two.
		assertEquals(2, firstDayOfTheNext - lastDayOfTheYear);
	}
}
