/*
 * Robolectric tests of the measuring screen, driven by feeding amplitudes through measure() and
 * reading the views back. They cover the gauge text and needle angle, meaning, max, min and
 * average labels, the timer, graph and chart, the detail list, pause and resume, reset, the
 * calibration dialog, flash, vibration and tone warnings, the needle formula of each style, the
 * average, and the graph's size cap. The helpers find the graph fragment inside the sound meter
 * fragment. They count the chart's first data set, read a needle's target angle by reflection, and
 * read which resource an ImageView's drawable came from.
 */
package com.valmeren.soundmeter;

import android.app.Dialog;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Vibrator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.valmeren.soundmeter.helpers.FlashLight;
import com.valmeren.soundmeter.ui.fragments.sound_meter.GraphViewFragment;
import com.valmeren.soundmeter.ui.fragments.style.StyleUtils;
import com.valmeren.soundmeter.utils.Calibration;
import com.valmeren.soundmeter.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToneGenerator;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Amplitudes 100, 1000 and 31623 read as 40, 60 and 90 dB.
 */
public class MeasureTest extends AppTest {

    /**
     * The graph is searched among the sound meter fragment's child fragments. Throwing
     * AssertionError makes a missing graph fail the test at once, rather than surface later as a
     * null dereference.
     */
    private GraphViewFragment graph() {
        for (Fragment fragment : activity.mTabAction.mSoundMeterFragment.getChildFragmentManager().getFragments()) {
            if (fragment instanceof GraphViewFragment) return (GraphViewFragment) fragment;
        }
        throw new AssertionError("no graph");
    }

    /**
     * This counts the entries of data set 0, the one line the graph draws.
     */
    private int chartPoints() {
        LineChart chart = graph().getView().findViewById(R.id.line_chart);
        return chart.getData().getDataSetByIndex(0).getEntryCount();
    }

    /**
     * This reads RotateAnimation's private mToDegrees, the angle the needle is turning to. It
     * relies on that framework field name, and on the view having an animation set.
     */
    private float needle(int id) throws Exception {
        Field to = RotateAnimation.class.getDeclaredField("mToDegrees");
        to.setAccessible(true);
        return to.getFloat(activity.findViewById(id).getAnimation());
    }

    /**
     * Robolectric's shadow records the resource id a drawable was inflated from. This tells the
     * play and pause icons apart.
     */
    private int image(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void readingsShowOnTheGaugeTextsGraphAndDetails() throws Exception {
        launch();
        // These amplitudes read as 40, 60 and 90 dB, in that order.
        measure(100, 1000, 31623);

        assertEquals("90", text(R.id.tv_db_one));
        assertEquals(40f, needle(R.id.img_rotate), 0.01f);
        assertEquals("Power Tools", text(R.id.tv_meaning));
        assertEquals("90 dB", text(R.id.tv_max_value));
        assertEquals("0 dB", text(R.id.tv_min_value));
        // (40 + 60 + 90) / 3 = 63.33, shown as 63.
        assertEquals("63dB", text(R.id.tv_avg_value));
        assertEquals("00:00", text(R.id.tv_time));
        assertEquals("[40, 60, 90]", graph().getValueArrayList().toString());
        // There are four chart points for three readings. The chart holds one more point than the
        // graph's value list, as the reset test also shows with three points for two values.
        assertEquals(4, chartPoints());
        // Only the detail entry at index 8 is marked for a 90 dB reading.
        assertTrue(Utils.getDetailArrayList().get(8).isSelect());
        assertFalse(Utils.getDetailArrayList().get(5).isSelect());

        measure(1000);
        idle(5000);
        measure(100);
        // The minimum shows 40 dB only after the five-second idle and the later readings. Right
        // after the first three readings it still showed 0 dB.
        assertEquals("40 dB", text(R.id.tv_min_value));
        assertEquals("00:05", text(R.id.tv_time));
    }

    @Test
    public void pauseStopsTheReadingsAndResumeRestartsThem() {
        launch();
        measure(1000);
        click(R.id.img_pause);
        assertEquals(R.drawable.ic_play, image(R.id.img_pause));
        // Readings fed while paused must not change the shown 60.
        measure(31623, 31623);
        assertEquals("60", text(R.id.tv_db_one));

        click(R.id.img_pause);
        idle(100);
        assertEquals(R.drawable.ic_pause, image(R.id.img_pause));
        // After resuming, the gauge reaches 90 dB, the value of the amplitudes fed during the
        // pause, with no further measure call.
        assertEquals("90", text(R.id.tv_db_one));
    }

    @Test
    public void resetEmptiesTheGraphAndTheTimer() {
        launch();
        // Eleven readings are enough for the timer to reach 00:01.
        measure(1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000);
        assertEquals("00:01", text(R.id.tv_time));

        click(R.id.img_refresh);
        measure(100);
        assertEquals("00:00", text(R.id.tv_time));
        // After reset the graph keeps only two values, 60 and the new 40, not the eleven earlier
        // ones.
        assertEquals("[60, 40]", graph().getValueArrayList().toString());
        assertEquals(3, chartPoints());
    }

    @Test
    public void calibrationStepsFromTheStoredOffsetAndShiftsLaterReadings() {
        // The stored offset of 2 is added to each reading: 60 + 2 = 62.
        Calibration.setCalibration(2);
        launch();
        measure(1000);
        assertEquals("62", text(R.id.tv_db_one));

        click(R.id.img_calibration);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("(60+2)", ((TextView) dialog.findViewById(R.id.tv_calibration)).getText().toString());
        dialog.findViewById(R.id.img_minus).performClick();
        dialog.findViewById(R.id.img_minus).performClick();
        dialog.findViewById(R.id.img_minus).performClick();
        // Each minus click steps the offset by one from the stored 2: 2 to 1, 0, then -1. The
        // label shows the base 60 and the signed offset.
        assertEquals("(60-1)", ((TextView) dialog.findViewById(R.id.tv_calibration)).getText().toString());
        dialog.findViewById(R.id.tv_cancel).performClick();
        // Cancel drops the stepped value, so storage still holds 2.
        assertEquals(2, Calibration.getCalibration());

        click(R.id.img_calibration);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.img_plus).performClick();
        dialog.findViewById(R.id.tv_submit).performClick();
        // Reopening starts again from the stored 2, and one plus click followed by submit stores
        // 3. The next 1000 reads 60 + 3 = 63.
        assertEquals(3, Calibration.getCalibration());
        measure(1000);
        assertEquals("63", text(R.id.tv_db_one));
    }

    @Test
    public void warningsFollowTheReadings() throws Exception {
        com.valmeren.soundmeter.ui.fragments.system.Utils.setEnableFlash(true);
        // Flash is set to fire above 70 dB, and vibration and sound warnings are on.
        com.valmeren.soundmeter.ui.fragments.system.Utils.setFlashDecibel(70);
        com.valmeren.soundmeter.ui.fragments.system.Utils.setWarningVibrate(true);
        com.valmeren.soundmeter.ui.fragments.system.Utils.setWarningSound(true);
        // FlashLight is initialised first so its static cameraManager exists. Reflection fetches
        // it so the shadow can register camera "0" before launch.
        FlashLight.init();
        Field field = FlashLight.class.getDeclaredField("cameraManager");
        field.setAccessible(true);
        CameraManager cameraManager = (CameraManager) field.get(null);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        launch();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        measure(31623);
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        // At 90 dB the torch lights, but no tone plays and nothing vibrates.
        assertFalse(shadowOf(vibrator).isVibrating());

        // 3163 reads about 70 dB (20 × log10 3163 ≈ 70.0), the flash threshold itself, and the
        // torch turns off.
        measure(3163);
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));

        // An offset of 20 lifts the next 31623 reading from 90 to 110 dB. This reading brings the
        // 100 ms vibration and one tone.
        Calibration.setCalibration(20);
        measure(31623);
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        assertFalse("the beep is cut off", BeepToneGenerator.sStopped);
    }

    @Test
    public void eachStyleTurnsItsOwnNeedleByItsFormula() throws Exception {
        int[] needles = {R.id.img_rotate, R.id.img_rotate_two, R.id.img_rotate_three, R.id.img_rotate_four,
                R.id.img_rotate_five, R.id.img_rotate_six, R.id.img_rotate_seven, R.id.img_rotate_eight};
        // Styles 1, 2, 3 and 7 expect 30 × 4 / 1.8 ≈ 66.67 degrees at 90 dB. The rest expect 40.
        boolean[] steep = {false, true, true, true, false, false, false, true};
        launch();
        for (int style = 0; style < 8; style++) {
            // The style changes between readings without a relaunch, and each reading must turn
            // that style's own needle.
            StyleUtils.setStyle(style);
            measure(31623);
            assertEquals("style " + style, steep[style] ? 30 * 4 / 1.8f : 40f, needle(needles[style]), 0.01f);
        }
    }

    @Test
    public void theAverageLeavesOutZeroReadings() {
        launch();
        measure(1000, 0, 0, 100);
        // The zero readings are left out: (60 + 40) / 2 = 50. Counting them would give 25.
        assertEquals("50dB", text(R.id.tv_avg_value));
    }

    @Test
    public void theGraphKeepsTheLast200Points() {
        launch();
        Integer[] amplitudes = new Integer[260];
        // 260 alternating readings of 40 and 60 dB. The last index, 259, is odd, so the last
        // amplitude is 1000, which reads 60.
        for (int i = 0; i < amplitudes.length; i++) amplitudes[i] = i % 2 == 0 ? 100 : 1000;
        measure(amplitudes);
        // 260 readings leave 200 points, so the oldest are dropped as new ones come in.
        assertEquals(200, chartPoints());
        assertEquals(60, (int) graph().getValueArrayList().get(graph().getValueArrayList().size() - 1));
    }
}
