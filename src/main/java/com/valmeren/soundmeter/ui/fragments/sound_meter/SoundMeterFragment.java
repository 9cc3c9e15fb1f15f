/*
 * Drives a live sound-level screen: a SoundMeter, created and started by a posted Runnable,
 * reports readings through a callback, and each reading is re-posted as a message to a Handler
 * that handles it 100 ms later. For every message the Handler advances the elapsed-time label,
 * rotates the needle of whichever of eight gauge layouts the current style selects, and feeds the
 * graph page. Only while the fragment is resumed does it also refresh the calibrated current,
 * minimum, maximum and average labels and fire the flash, vibration and beep alerts. Buttons open
 * calibration, pause or resume, reset the graph and timer, or ask SoundMeter to save. A save
 * returns through the save callback to a confirm dialog that stores the session in the database
 * and starts a fresh recording. Style, calibration offset and alert settings are read from static
 * helpers on each use, so a change takes effect on the next reading.
 */
package com.valmeren.soundmeter.ui.fragments.sound_meter;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.valmeren.soundmeter.R;
import com.valmeren.soundmeter.db.DBManager;
import com.valmeren.soundmeter.helpers.FlashLight;
import com.valmeren.soundmeter.helpers.SoundMeter;
import com.valmeren.soundmeter.ui.activities.MainActivity;
import com.valmeren.soundmeter.ui.base.BaseFragment;
import com.valmeren.soundmeter.ui.dialog.CalibrationDialog;
import com.valmeren.soundmeter.ui.dialog.ComfirmSaveRecordDialog;
import com.valmeren.soundmeter.ui.fragments.style.StyleUtils;
import com.valmeren.soundmeter.utils.ArrayUtils;
import com.valmeren.soundmeter.utils.Calibration;
import com.valmeren.soundmeter.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class SoundMeterFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "SoundMeterFragment";
    private RelativeLayout rlSpeedViewOne, rlSpeedViewTwo, rlSpeedViewThree, rlSpeedViewFour, rlSpeedViewFive, rlSpeedViewSix, rlSpeedViewSeven, rlSpeedViewEight;

    private ImageView imgRotateOne, imgRotateTwo, imgRotateSeven, imgRotateEight, imgRotateThree, imgRotateFour, imgRotateFive, imgRotateSix, imgSave;
    private TextView tvTimeRecord, tvAvgValue, tvMaxValue, tvMinValue, tvMeaning, tvDbOne, tvDbTwo, tvDbThree, tvDbFour, tvDbFive, tvDbSix, tvDbSeven, tvDbEight;
    private ImageView imgCalibration, imgReset, imgPause;

    /**
     * Highest calibrated reading so far. Starting at 0 means the first positive reading replaces
     * it, and nothing in this class resets it, including the refresh button.
     */
    private double maxValue = 0;
    /**
     * Starts at a large sentinel so that the first eligible reading (non-negative, and after the 5
     * s warm-up) becomes the minimum.
     */
    private double minValue = 99990;
    /**
     * Holds every non-zero calibrated reading seen while updating. The average label is recomputed
     * from the whole list on each reading, and the list is only ever appended to here.
     */
    private ArrayList<Integer> allVolume = new ArrayList<>();

    /**
     * Counts the readings the Handler has processed. It is divided by 10 for display and reset to
     * 0 by refresh and after a save.
     */
    private int timeRecord = 0;
    private PagerContent mPagerContent;
    public SoundMeter mSoundMeter;
    /**
     * True only between onResume and onPause. It gates updateValue, so labels and alerts stop
     * while the fragment is in the background, but the needle and graph keep moving.
     */
    private boolean mUpdate = false;
    /**
     * Switched on 5 s after creation. Until then updateValue does not track the minimum, so early
     * readings cannot set it.
     */
    private boolean mUpdateMin = false;

    /**
     * Angle the needle was last animated to. The next RotateAnimation starts from here, so the
     * needle sweeps on from its last position instead of restarting at zero.
     */
    private float currentDegree = 0;
    /**
     * Alarm-stream tone generator at volume 100, used by warning() and released in onDestroy.
     */
    private ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_ALARM, 100);

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * fragment, so handleMessage and every view update in it run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only what == 1 is handled, matching the messages built in onUpdateValue; obj carries
            // the raw, uncalibrated reading as a boxed Integer.
            if (msg.what == 1) {
                int db = (int) msg.obj;
                timeRecord++;
                // Example: after 25 messages, timeRecord / 10 is 2 by integer division, and that
                // is the value convertTimes formats.
                tvTimeRecord.setText(Utils.convertTimes(timeRecord / 10));
                if (mUpdate) {
                    updateValue(db);
                }
                // Needle and graph are updated outside the mUpdate check, so they advance even
                // when labels are not refreshed.
                initDataSpeedView(db);
                // While the graph reports no chart, this reading only initialises the chart and is
                // not plotted; later readings go through updateData.
                if (!mPagerContent.mGraphViewFragment.isChart) {
                    mPagerContent.mGraphViewFragment.initChart();
                } else {
                    mPagerContent.mGraphViewFragment.updateData(db);
                }
            }
        }
    };

    /**
     * Posted to mHandler by run(). Each run builds a new SoundMeter, so restarting after a save
     * replaces the instance held in mSoundMeter.
     */
    private Runnable mRun = new Runnable() {
        @Override
        public void run() {
            mSoundMeter = new SoundMeter(new SoundMeter.SoundMeterUpdateCallBack() {
                @Override
                public void onUpdateValue(int db) {
                    // Message.obtain takes a pooled message. The reading is handed to the Handler
                    // and delivered 100 ms later instead of being processed inside the callback.
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = db;
                    mHandler.sendMessageDelayed(message, 100);
                }

                @Override
                public void onSaveRecording(File fileRecord) {
                    // Save path: after onSave, SoundMeter hands the recorded file back here, which
                    // opens the confirm dialog.
                    comfirmSaveDialog(fileRecord);
                }
            });

            // Recording begins as soon as the Runnable runs.
            mSoundMeter.startRecord();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sound_meter;
    }

    @Override
    protected void onCreateFragment(View view, Bundle savedInstanceState) {

        Log.e(TAG, "onCreateFragment: " );

        // Order matters here. Views must be bound before initMeterView and actions use them, and
        // mPagerContent must exist before the first reading reaches handleMessage, which
        // dereferences it.
        bindViews();
        init();
        initMeterView();
        run();

        actions();
        // Warm-up delay: after 5 s, mUpdateMin lets updateValue start tracking the minimum.
        new Handler().postDelayed(() -> {
            mUpdateMin = true;
        }, 5000);
    }

    private void bindViews() {
        // The first needle uses the id without a suffix. The numbered views two to eight line up
        // with style indices 1–7 in the getters below.
        imgRotateOne = view.findViewById(R.id.img_rotate);
        tvDbOne = view.findViewById(R.id.tv_db_one);
        tvTimeRecord = view.findViewById(R.id.tv_time);
        tvMeaning = view.findViewById(R.id.tv_meaning);
        tvMinValue = view.findViewById(R.id.tv_min_value);
        tvMaxValue = view.findViewById(R.id.tv_max_value);
        tvAvgValue = view.findViewById(R.id.tv_avg_value);
        imgCalibration = view.findViewById(R.id.img_calibration);
        imgReset = view.findViewById(R.id.img_refresh);
        imgPause = view.findViewById(R.id.img_pause);
        imgSave = view.findViewById(R.id.img_save);

        rlSpeedViewOne = view.findViewById(R.id.rl_speed_view_one);
        rlSpeedViewTwo = view.findViewById(R.id.rl_speed_view_two);
        rlSpeedViewThree = view.findViewById(R.id.rl_speed_view_three);
        rlSpeedViewFour = view.findViewById(R.id.rl_speed_view_four);
        rlSpeedViewFive = view.findViewById(R.id.rl_speed_view_five);
        rlSpeedViewSix = view.findViewById(R.id.rl_speed_view_six);
        rlSpeedViewSeven = view.findViewById(R.id.rl_speed_view_seven);
        rlSpeedViewEight = view.findViewById(R.id.rl_speed_view_eight);

        imgRotateTwo = view.findViewById(R.id.img_rotate_two);
        imgRotateThree = view.findViewById(R.id.img_rotate_three);
        imgRotateFour = view.findViewById(R.id.img_rotate_four);
        imgRotateFive = view.findViewById(R.id.img_rotate_five);
        imgRotateSix = view.findViewById(R.id.img_rotate_six);
        imgRotateSeven = view.findViewById(R.id.img_rotate_seven);
        imgRotateEight = view.findViewById(R.id.img_rotate_eight);
        tvDbTwo = view.findViewById(R.id.tv_db_two);
        tvDbThree = view.findViewById(R.id.tv_db_three);
        tvDbFour = view.findViewById(R.id.tv_db_four);
        tvDbFive = view.findViewById(R.id.tv_db_five);
        tvDbSix = view.findViewById(R.id.tv_db_six);
        tvDbSeven = view.findViewById(R.id.tv_db_seven);
        tvDbEight = view.findViewById(R.id.tv_db_eight);
    }

    private void actions() {
        // All four buttons share this fragment's onClick, which dispatches on the view id.
        imgCalibration.setOnClickListener(this);
        imgReset.setOnClickListener(this);
        imgPause.setOnClickListener(this);
        imgSave.setOnClickListener(this);
    }

    private void init() {
        mPagerContent = new PagerContent(view, this);
    }

    /**
     * Init view speed
     */

    public void initMeterView() {
        // Shows only the container for the current style (0 → first … 7 → eighth) and hides the
        // other seven. Each view is changed only when its state is exactly GONE or VISIBLE, so an
        // INVISIBLE view is left alone, and a style outside 0–7 changes nothing.
        switch (StyleUtils.getStyle()) {
            case 0:
                if (rlSpeedViewOne.getVisibility() == View.GONE) {
                    rlSpeedViewOne.setVisibility(View.VISIBLE);
                }
                if (rlSpeedViewTwo.getVisibility() == View.VISIBLE) {
                    rlSpeedViewTwo.setVisibility(View.GONE);
                }
                if (rlSpeedViewThree.getVisibility() == View.VISIBLE) {
                    rlSpeedViewThree.setVisibility(View.GONE);
                }
                if (rlSpeedViewFour.getVisibility() == View.VISIBLE) {
                    rlSpeedViewFour.setVisibility(View.GONE);
                }
                if (rlSpeedViewFive.getVisibility() == View.VISIBLE) {
                    rlSpeedViewFive.setVisibility(View.GONE);
                }
                if (rlSpeedViewSix.getVisibility() == View.VISIBLE) {
                    rlSpeedViewSix.setVisibility(View.GONE);
                }
                if (rlSpeedViewSeven.getVisibility() == View.VISIBLE) {
                    rlSpeedViewSeven.setVisibility(View.GONE);
                }
                if (rlSpeedViewEight.getVisibility() == View.VISIBLE) {
                    rlSpeedViewEight.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (rlSpeedViewOne.getVisibility() == View.VISIBLE) {
                    rlSpeedViewOne.setVisibility(View.GONE);
                }
                if (rlSpeedViewTwo.getVisibility() == View.GONE) {
                    rlSpeedViewTwo.setVisibility(View.VISIBLE);
                }
                if (rlSpeedViewThree.getVisibility() == View.VISIBLE) {
                    rlSpeedViewThree.setVisibility(View.GONE);
                }
                if (rlSpeedViewFour.getVisibility() == View.VISIBLE) {
                    rlSpeedViewFour.setVisibility(View.GONE);
                }
                if (rlSpeedViewFive.getVisibility() == View.VISIBLE) {
                    rlSpeedViewFive.setVisibility(View.GONE);
                }
                if (rlSpeedViewSix.getVisibility() == View.VISIBLE) {
                    rlSpeedViewSix.setVisibility(View.GONE);
                }
                if (rlSpeedViewSeven.getVisibility() == View.VISIBLE) {
                    rlSpeedViewSeven.setVisibility(View.GONE);
                }
                if (rlSpeedViewEight.getVisibility() == View.VISIBLE) {
                    rlSpeedViewEight.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (rlSpeedViewOne.getVisibility() == View.VISIBLE) {
                    rlSpeedViewOne.setVisibility(View.GONE);
                }
                if (rlSpeedViewTwo.getVisibility() == View.VISIBLE) {
                    rlSpeedViewTwo.setVisibility(View.GONE);
                }
                if (rlSpeedViewThree.getVisibility() == View.GONE) {
                    rlSpeedViewThree.setVisibility(View.VISIBLE);
                }
                if (rlSpeedViewFour.getVisibility() == View.VISIBLE) {
                    rlSpeedViewFour.setVisibility(View.GONE);
                }
                if (rlSpeedViewFive.getVisibility() == View.VISIBLE) {
                    rlSpeedViewFive.setVisibility(View.GONE);
                }
                if (rlSpeedViewSix.getVisibility() == View.VISIBLE) {
                    rlSpeedViewSix.setVisibility(View.GONE);
                }
                if (rlSpeedViewSeven.getVisibility() == View.VISIBLE) {
                    rlSpeedViewSeven.setVisibility(View.GONE);
                }
                if (rlSpeedViewEight.getVisibility() == View.VISIBLE) {
                    rlSpeedViewEight.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (rlSpeedViewOne.getVisibility() == View.VISIBLE) {
                    rlSpeedViewOne.setVisibility(View.GONE);
                }
                if (rlSpeedViewTwo.getVisibility() == View.VISIBLE) {
                    rlSpeedViewTwo.setVisibility(View.GONE);
                }
                if (rlSpeedViewThree.getVisibility() == View.VISIBLE) {
                    rlSpeedViewThree.setVisibility(View.GONE);
                }
                if (rlSpeedViewFour.getVisibility() == View.GONE) {
                    rlSpeedViewFour.setVisibility(View.VISIBLE);
                }
                if (rlSpeedViewFive.getVisibility() == View.VISIBLE) {
                    rlSpeedViewFive.setVisibility(View.GONE);
                }
                if (rlSpeedViewSix.getVisibility() == View.VISIBLE) {
                    rlSpeedViewSix.setVisibility(View.GONE);
                }
                if (rlSpeedViewSeven.getVisibility() == View.VISIBLE) {
                    rlSpeedViewSeven.setVisibility(View.GONE);
                }
                if (rlSpeedViewEight.getVisibility() == View.VISIBLE) {
                    rlSpeedViewEight.setVisibility(View.GONE);
                }
                break;
            case 4:
                if (rlSpeedViewOne.getVisibility() == View.VISIBLE) {
                    rlSpeedViewOne.setVisibility(View.GONE);
                }
                if (rlSpeedViewTwo.getVisibility() == View.VISIBLE) {
                    rlSpeedViewTwo.setVisibility(View.GONE);
                }
                if (rlSpeedViewThree.getVisibility() == View.VISIBLE) {
                    rlSpeedViewThree.setVisibility(View.GONE);
                }
                if (rlSpeedViewFour.getVisibility() == View.VISIBLE) {
                    rlSpeedViewFour.setVisibility(View.GONE);
                }
                if (rlSpeedViewFive.getVisibility() == View.GONE) {
                    rlSpeedViewFive.setVisibility(View.VISIBLE);
                }
                if (rlSpeedViewSix.getVisibility() == View.VISIBLE) {
                    rlSpeedViewSix.setVisibility(View.GONE);
                }
                if (rlSpeedViewSeven.getVisibility() == View.VISIBLE) {
                    rlSpeedViewSeven.setVisibility(View.GONE);
                }
                if (rlSpeedViewEight.getVisibility() == View.VISIBLE) {
                    rlSpeedViewEight.setVisibility(View.GONE);
                }
                break;
            case 5:
                if (rlSpeedViewOne.getVisibility() == View.VISIBLE) {
                    rlSpeedViewOne.setVisibility(View.GONE);
                }
                if (rlSpeedViewTwo.getVisibility() == View.VISIBLE) {
                    rlSpeedViewTwo.setVisibility(View.GONE);
                }
                if (rlSpeedViewThree.getVisibility() == View.VISIBLE) {
                    rlSpeedViewThree.setVisibility(View.GONE);
                }
                if (rlSpeedViewFour.getVisibility() == View.VISIBLE) {
                    rlSpeedViewFour.setVisibility(View.GONE);
                }
                if (rlSpeedViewFive.getVisibility() == View.VISIBLE) {
                    rlSpeedViewFive.setVisibility(View.GONE);
                }
                if (rlSpeedViewSix.getVisibility() == View.GONE) {
                    rlSpeedViewSix.setVisibility(View.VISIBLE);
                }
                if (rlSpeedViewSeven.getVisibility() == View.VISIBLE) {
                    rlSpeedViewSeven.setVisibility(View.GONE);
                }
                if (rlSpeedViewEight.getVisibility() == View.VISIBLE) {
                    rlSpeedViewEight.setVisibility(View.GONE);
                }
                break;
            case 6:
                if (rlSpeedViewOne.getVisibility() == View.VISIBLE) {
                    rlSpeedViewOne.setVisibility(View.GONE);
                }
                if (rlSpeedViewTwo.getVisibility() == View.VISIBLE) {
                    rlSpeedViewTwo.setVisibility(View.GONE);
                }
                if (rlSpeedViewThree.getVisibility() == View.VISIBLE) {
                    rlSpeedViewThree.setVisibility(View.GONE);
                }
                if (rlSpeedViewFour.getVisibility() == View.VISIBLE) {
                    rlSpeedViewFour.setVisibility(View.GONE);
                }
                if (rlSpeedViewFive.getVisibility() == View.VISIBLE) {
                    rlSpeedViewFive.setVisibility(View.GONE);
                }
                if (rlSpeedViewSix.getVisibility() == View.VISIBLE) {
                    rlSpeedViewSix.setVisibility(View.GONE);
                }
                if (rlSpeedViewSeven.getVisibility() == View.GONE) {
                    rlSpeedViewSeven.setVisibility(View.VISIBLE);
                }
                if (rlSpeedViewEight.getVisibility() == View.VISIBLE) {
                    rlSpeedViewEight.setVisibility(View.GONE);
                }
                break;
            case 7:
                if (rlSpeedViewOne.getVisibility() == View.VISIBLE) {
                    rlSpeedViewOne.setVisibility(View.GONE);
                }
                if (rlSpeedViewTwo.getVisibility() == View.VISIBLE) {
                    rlSpeedViewTwo.setVisibility(View.GONE);
                }
                if (rlSpeedViewThree.getVisibility() == View.VISIBLE) {
                    rlSpeedViewThree.setVisibility(View.GONE);
                }
                if (rlSpeedViewFour.getVisibility() == View.VISIBLE) {
                    rlSpeedViewFour.setVisibility(View.GONE);
                }
                if (rlSpeedViewFive.getVisibility() == View.VISIBLE) {
                    rlSpeedViewFive.setVisibility(View.GONE);
                }
                if (rlSpeedViewSix.getVisibility() == View.VISIBLE) {
                    rlSpeedViewSix.setVisibility(View.GONE);
                }
                if (rlSpeedViewSeven.getVisibility() == View.VISIBLE) {
                    rlSpeedViewSeven.setVisibility(View.GONE);
                }
                if (rlSpeedViewEight.getVisibility() == View.GONE) {
                    rlSpeedViewEight.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Task run
     */

    private void run() {
        // Posting rather than calling mRun directly makes SoundMeter creation and startRecord
        // happen on the Handler's thread once the current work has finished. Both onDestroy and
        // the save path remove this pending Runnable.
        mHandler.post(mRun);
    }


    /**
     * Rotate the needle to the calibrated value
     */
    public void initDataSpeedView(int db) {
        // The calibration offset is added before converting to an angle, so the needle shows the
        // same calibrated value that updateValue writes to the label.
        float degree = getTypeRotate(db + Calibration.getCalibration());
        // Rotation pivots on the image centre (0.5 of its own width and height), starting from the
        // previous angle.
        RotateAnimation rotate = new RotateAnimation(
                currentDegree,
                degree,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        rotate.setDuration(50);
        // A 50 ms sweep; fillAfter keeps the image at the end angle once the animation finishes,
        // rather than letting it snap back to its layout rotation.
        rotate.setFillAfter(true);
        getImageRotate().startAnimation(rotate);
        currentDegree = degree;
    }

    /**
     * Styles 0, 4, 5 and 6 use getAngle, and styles 1, 2, 3 and 7 use getAngleTwo; any other style
     * gives 0 degrees. Example at 90 dB: style 0 gives 40°, style 1 about 66.7°.
     */
    private float getTypeRotate(int dBValue) {
        float degree = 0;
        switch (StyleUtils.getStyle()) {
            case 0:
                degree = getAngle(dBValue);
                break;
            case 1:
                degree = getAngleTwo(dBValue);
                break;
            case 2:
                degree = getAngleTwo(dBValue);
                break;
            case 3:
                degree = getAngleTwo(dBValue);
                break;
            case 4:
                degree = getAngle(dBValue);
                break;
            case 5:
                degree = getAngle(dBValue);
                break;
            case 6:
                degree = getAngle(dBValue);
                break;
            case 7:
                degree = getAngleTwo(dBValue);
                break;
        }
        return degree;
    }

    /**
     * Returns the needle for the current style; any style not in 0–6 falls through to the eighth.
     * The style indices used here, in initMeterView and in getTypeRotate must stay in step.
     */
    private ImageView getImageRotate() {
        if (StyleUtils.getStyle() == 0) {
            return imgRotateOne;
        } else if (StyleUtils.getStyle() == 1) {
            return imgRotateTwo;
        } else if (StyleUtils.getStyle() == 2) {
            return imgRotateThree;
        } else if (StyleUtils.getStyle() == 3) {
            return imgRotateFour;
        } else if (StyleUtils.getStyle() == 4) {
            return imgRotateFive;
        } else if (StyleUtils.getStyle() == 5) {
            return imgRotateSix;
        } else if (StyleUtils.getStyle() == 6) {
            return imgRotateSeven;
        } else {
            return imgRotateEight;
        }
    }

    /**
     * Same style-to-view mapping as getImageRotate, but for the dB text label.
     */
    private TextView getTextViewDB() {
        if (StyleUtils.getStyle() == 0) {
            return tvDbOne;
        } else if (StyleUtils.getStyle() == 1) {
            return tvDbTwo;
        } else if (StyleUtils.getStyle() == 2) {
            return tvDbThree;
        } else if (StyleUtils.getStyle() == 3) {
            return tvDbFour;
        } else if (StyleUtils.getStyle() == 4) {
            return tvDbFive;
        } else if (StyleUtils.getStyle() == 5) {
            return tvDbSix;
        } else if (StyleUtils.getStyle() == 6) {
            return tvDbSeven;
        } else {
            return tvDbEight;
        }
    }

    /**
     * CALL UPDATE VALUE
     */
    private int value = 0;

    @SuppressLint("SetTextI18n")
    private void updateValue(int db) {
        this.value = db;
        // Everything below uses the calibrated value. Example: raw 62 with an offset of -5 gives
        // 57.
        int value = db + Calibration.getCalibration();
        turnFlash(value);
        warning(value);
        getTextViewDB().setText("" + value);
        tvMeaning.setText(Utils.meaningOfDecibel(value));
        // Strictly greater, so a reading equal to the current maximum leaves the label untouched.
        if (value > maxValue) {
            maxValue = value;
            tvMaxValue.setText(value + " dB");
        }
        // The minimum needs both the warm-up flag and a non-negative value, so negative calibrated
        // readings never count.
        if (mUpdateMin)
            if (value < minValue && value >= 0) {
                minValue = value;
                tvMinValue.setText(value + " dB");
                Log.e(TAG, "updateValue: " + value);
            }
        // Zero readings are kept out of the average. Example: readings 50, 0 and 70 leave the list
        // as [50, 70], and the label shows what ArrayUtils.avg returns for it.
        if (value != 0) {
            allVolume.add(value);
            int avg = ArrayUtils.avg(allVolume);
            tvAvgValue.setText(avg + "dB");
        }

        // The detail page receives the calibrated value on each reading.
        mPagerContent.mDetailFragment.update(value);
    }

    @Override
    public void onDestroy() {
        // The null check covers the fragment being destroyed before mRun has run and created the
        // meter.
        if (mSoundMeter != null) mSoundMeter.stopRecord();
        // removeCallbacks drops only the pending mRun Runnable.
        mHandler.removeCallbacks(mRun);
        // Frees the tone generator's native resources; toneG must not be used after this point.
        toneG.release();
        super.onDestroy();
    }

    /**
     * Mirrors the pause button: true while readings are expected to flow, false after pause.
     */
    private boolean isRun = true;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_calibration:
                // Anonymous dialog subclass whose onSubmit only shows a toast. The dialog gets the
                // latest raw reading through setValue.
                CalibrationDialog calibrationDialog = new CalibrationDialog(MainActivity.mainActivity) {
                    @Override
                    public void onSubmit() {
                        Toast.makeText(MainActivity.mainActivity, "Success!", Toast.LENGTH_SHORT).show();
                    }
                };
                calibrationDialog.setValue(value);
                calibrationDialog.show();
                break;
            case R.id.img_pause:
                // First tap pauses by setting continue to false and showing the play icon. The
                // next tap sets continue to true, calls updateDecibel on the meter, and restores
                // the pause icon.
                if (isRun) {
                    imgPause.setImageResource(R.drawable.ic_play);
                    mSoundMeter.setContinue(false);
                    isRun = false;
                } else {
                    imgPause.setImageResource(R.drawable.ic_pause);
                    mSoundMeter.setContinue(true);
                    mSoundMeter.updateDecibel();
                    isRun = true;
                }
                break;
            case R.id.img_refresh:
                // Readings are suspended while the graph is cleared and rebuilt, then resumed with
                // the time counter back at 0. Minimum, maximum and average are not reset.
                mSoundMeter.setContinue(false);
                mPagerContent.mGraphViewFragment.clear();
                mPagerContent.mGraphViewFragment.setChart(false);
                mPagerContent.mGraphViewFragment.initChart();
                timeRecord = 0;
                mSoundMeter.setContinue(true);
                break;
            case R.id.img_save:
                // Saving is indirect: SoundMeter replies through onSaveRecording, which opens the
                // confirm dialog.
                mSoundMeter.onSave();
                break;
        }
    }

    /**
     * Acts only when the flash option is on. Above the threshold the light turns on; at or below
     * it the light turns off. Example with a threshold of 80: 81 turns it on, 80 turns it off.
     * With the option off, the light is left as it was.
     */
    private void turnFlash(int value) {
        if (com.valmeren.soundmeter.ui.fragments.system.Utils.isEnableFlash()) {
            if (value > com.valmeren.soundmeter.ui.fragments.system.Utils.getFlashDecibel()) {
                FlashLight.init().enableFlashlight();
            } else {
                FlashLight.init().disableFlashlight();
            }
        }
    }

    private void warning(int value) {
        // Vibrates on every reading strictly above 100 dB while the vibrate option is on.
        if (com.valmeren.soundmeter.ui.fragments.system.Utils.isVibrate() && value > 100) Utils.vibrate(MainActivity.mainActivity);
        if (com.valmeren.soundmeter.ui.fragments.system.Utils.isSound()) {
            if (value > 100) {
                // The beep runs its full 100 ms; a reading at or below 100 dB stops it.
                toneG.startTone(ToneGenerator.TONE_PROP_BEEP, 100);
            } else
                toneG.stopTone();
        }
    }

    public void comfirmSaveDialog(File fileRecord) {
        ComfirmSaveRecordDialog comfirmSaveRecordDialog = new ComfirmSaveRecordDialog(MainActivity.mainActivity) {
            @Override
            public void Yes() {
                Log.e(TAG, "Yes: " + fileRecord.getName());
                // Stops the recorder and removes any pending mRun first, so the session is final
                // before it is written.
                mSoundMeter.stopRecord();
                mHandler.removeCallbacks(mRun);
                DBManager dbManager = new DBManager(MainActivity.mainActivity);
                // Insert runs inside a transaction; setTransactionSuccessful before endTransaction
                // commits it. Stored values are the label texts as displayed and the graph lists
                // in their toString form.
                dbManager.opeDB();
                dbManager.beginTransaction();
                dbManager.insertHistoryValue(
                        fileRecord.getName(),
                        String.valueOf(mSoundMeter.getCurrentDateTime()),
                        fileRecord.getAbsolutePath(),
                        tvTimeRecord.getText().toString(),
                        tvMeaning.getText().toString(),
                        mPagerContent.mGraphViewFragment.getValueArrayList().toString(),
                        mPagerContent.mGraphViewFragment.getTimeArrayList().toString(),
                        tvMinValue.getText().toString(),
                        tvMaxValue.getText().toString(),
                        tvAvgValue.getText().toString()
                );
                dbManager.setTransactionSuccessful();
                dbManager.endTransaction();
                dbManager.closeDB();

                Toast.makeText(MainActivity.mainActivity, "Save success!", Toast.LENGTH_SHORT).show();
                // The history list is refreshed 100 ms later through the static activity
                // reference.
                new Handler().postDelayed(() -> {
                    MainActivity.mainActivity.mTabAction.mHistoryFragment.task();
                },100);

                // A fresh session then starts: the time counter resets and run() posts mRun, which
                // builds a new SoundMeter.
                timeRecord = 0;
                run();
            }

            @Override
            public void No() {
            }
        };
        comfirmSaveRecordDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause are the only places that change mUpdate, so label updates follow
        // the fragment's foreground state.
        if (!mUpdate)
            mUpdate = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mUpdate)
            mUpdate = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Maps 60 dB to 0° at 4/3° per dB. Example: 90 dB gives 40° and 30 dB gives -40°.
     */
    private float getAngle(float y) {
        return ((y - 60F) * 4F) / 3;
    }

    /**
     * Also maps 60 dB to 0°, but at 4/1.8 ≈ 2.22° per dB. Example: 90 dB gives about 66.7° and 45
     * dB about -33.3°.
     */
    private float getAngleTwo(float y) {
        return ((y - 60F) * 4F) / 1.8F;
    }

}
