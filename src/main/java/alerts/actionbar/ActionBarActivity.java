package alerts.actionbar;

import android.app.Activity;

/**
 * Base of the app's screens. The platform action bar (theme AppTheme) does the work on this
 * Android, so nothing is added to Activity.
 */
public class ActionBarActivity extends Activity {
}
