/*
 * Robolectric tests of the style list on tab 2 and the warning settings on tab 3. Picking a style
 * must store it, check only its box, show only its gauge, and survive a relaunch. The warning
 * switches must start from the stored values and store toggles, and the flash label must be
 * enabled only while flash is on. The threshold dialog must store valid input, ignore cancel, and
 * refuse empty or zero input with a toast while staying open. The helpers open that dialog from
 * tab 3 and type into it.
 */
package com.valmeren.soundmeter;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;
import com.valmeren.soundmeter.ui.fragments.style.StyleUtils;
import com.valmeren.soundmeter.ui.fragments.system.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StyleAndSystemTest extends AppTest {
    /**
     * There is one gauge layout per style, indexed by the style numbers 0 to 7 that StyleUtils
     * stores.
     */
    private static final int[] GAUGES = {R.id.rl_speed_view_one, R.id.rl_speed_view_two, R.id.rl_speed_view_three,
            R.id.rl_speed_view_four, R.id.rl_speed_view_five, R.id.rl_speed_view_six, R.id.rl_speed_view_seven,
            R.id.rl_speed_view_eight};

    /**
     * The shown gauge must be VISIBLE and every other one GONE, not merely INVISIBLE.
     */
    private void assertOnlyGauge(int shown) {
        for (int i = 0; i < GAUGES.length; i++) {
            assertEquals("gauge " + i, i == shown ? View.VISIBLE : View.GONE, activity.findViewById(GAUGES[i]).getVisibility());
        }
    }

    /**
     * The dialog's trigger label lives on tab 3, so that tab is shown first. ShadowDialog then
     * hands back the newest dialog.
     */
    private Dialog openThresholdDialog() {
        showTab(3);
        click(R.id.tv_decibel_flash);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Pressing OK after typing does not by itself close the dialog. Invalid input leaves it open,
     * as the threshold test checks.
     */
    private void enter(Dialog dialog, String value) {
        ((EditText) dialog.findViewById(R.id.edt_value)).setText(value);
        dialog.findViewById(R.id.cv_ok).performClick();
    }

    @Test
    public void aChosenStyleIsCheckedStoredAndShownAfterARestart() {
        launch();
        showTab(2);
        RecyclerView styles = activity.findViewById(R.id.rcv_style_list);
        styles.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle(500);

        assertEquals(3, StyleUtils.getStyle());
        // Only the rows currently laid out are checked. Exactly the row at adapter position 3 must
        // be ticked.
        for (int i = 0; i < styles.getChildCount(); i++) {
            View item = styles.getChildAt(i);
            boolean checked = ((CheckBox) item.findViewById(R.id.chk_select)).isChecked();
            assertEquals(styles.getChildAdapterPosition(item) == 3, checked);
        }
        assertOnlyGauge(3);
        measure(1000);
        // Style 3 shows its reading in gauge four's text, 60 for amplitude 1000.
        assertEquals("60", text(R.id.tv_db_four));

        controller.pause().stop().destroy();
        // The relaunch has only the stored style to go on, so gauge four must still be the one
        // shown.
        launch();
        assertOnlyGauge(3);
    }

    @Test
    public void warningSwitchesStartFromTheStoredValuesAndStoreChanges() {
        Utils.setEnableFlash(false);
        Utils.setWarningVibrate(false);
        Utils.setWarningSound(true);
        launch();
        showTab(3);
        SwitchButton flash = activity.findViewById(R.id.switch_flash);
        assertFalse(flash.isChecked());
        assertFalse(((SwitchButton) activity.findViewById(R.id.switch_vibrate)).isChecked());
        assertTrue(((SwitchButton) activity.findViewById(R.id.switch_noise)).isChecked());
        // The threshold label is disabled while flash is off, so the dialog cannot be opened then.
        assertFalse(activity.findViewById(R.id.tv_decibel_flash).isEnabled());

        flash.toggle();
        ((SwitchButton) activity.findViewById(R.id.switch_vibrate)).toggle();
        ((SwitchButton) activity.findViewById(R.id.switch_noise)).toggle();
        idle(500);
        assertTrue(Utils.isEnableFlash());
        assertTrue(Utils.isVibrate());
        assertFalse(Utils.isSound());
        assertTrue(activity.findViewById(R.id.tv_decibel_flash).isEnabled());

        Dialog dialog = openThresholdDialog();
        enter(dialog, "85");
        assertFalse(dialog.isShowing());
        assertEquals(85f, Utils.getFlashDecibel(), 0f);
        // The stored float is shown with one decimal: 85 becomes "85.0 dB".
        assertEquals("85.0 dB", text(R.id.tv_decibel_flash));

        dialog = openThresholdDialog();
        ((EditText) dialog.findViewById(R.id.edt_value)).setText("90");
        dialog.findViewById(R.id.neu_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel discards the typed 90, leaving the stored value and the label at 85.
        assertEquals(85f, Utils.getFlashDecibel(), 0f);
        assertEquals("85.0 dB", text(R.id.tv_decibel_flash));
    }

    @Test
    public void theThresholdDialogRefusesEmptyAndZeroAndTakesADecimal() {
        Utils.setEnableFlash(true);
        Utils.setFlashDecibel(70);
        launch();
        Dialog dialog = openThresholdDialog();
        // Both an empty entry and "0" are refused with the same toast, and the dialog stays open
        // for another try.
        for (String value : new String[]{"", "0"}) {
            enter(dialog, value);
            assertEquals("Invalid value!", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        assertEquals(70f, Utils.getFlashDecibel(), 0f);
        assertEquals("70.0 dB", ((TextView) activity.findViewById(R.id.tv_decibel_flash)).getText().toString());

        enter(dialog, "70.5");
        assertFalse(dialog.isShowing());
        // A decimal entry is accepted as given: 70.5 is stored, not rounded.
        assertEquals(70.5f, Utils.getFlashDecibel(), 0f);
    }
}
