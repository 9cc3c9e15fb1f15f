/*
 * Records microphone audio to a new .3gp file and reports loudness to the callback about every 100
 * ms. startRecord creates the file through Utils, stores its path in LastFile, starts
 * MediaRecorder and begins polling. updateDecibel posts mRun again while isContinue is true and
 * the recorder exists. stopRecord releases the recorder and sets it to null, which ends polling on
 * the next tick. The recorder is made once in the constructor, so each instance records once.
 */
package com.valmeren.soundmeter.helpers;

import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import com.valmeren.soundmeter.utils.LastFile;
import com.valmeren.soundmeter.utils.Utils;

import java.io.File;
import java.io.IOException;

public class SoundMeter {
    public static final String FILE_NAME = "dd-MM-yyyy-HH-mm-ss";
    public static final String FILE_EXTENSION = ".3gp";
    private long currentDateTime;
    private static final String TAG = SoundMeter.class.getSimpleName();
    /**
     * Reference amplitude: at 1, the dB value is measured against amplitude 1.
     */
    private int BASE = 1;
    /**
     * Milliseconds between amplitude polls.
     */
    private int SPACE = 100;
    private MediaRecorder mRecorder = null;
    private boolean isContinue = true;
    private Handler mHandler = new Handler();
    private File mBaseFolder;
    private File mFileRecording;
    private String mFilePath;
    private SoundMeterUpdateCallBack mCallBack;
    /**
     * If isContinue is false when this runs, nothing is posted again, so setContinue(true) alone
     * does not resume; updateDecibel must be called again.
     */
    private Runnable mRun = () -> {
        if (isContinue) {
            updateDecibel();
        }
    };

    public SoundMeter(SoundMeterUpdateCallBack mCallBack) {
        mBaseFolder = Utils.createFolderRecording();
        mRecorder = new MediaRecorder();
        this.mCallBack = mCallBack;
    }


    public void setContinue(boolean aContinue) {
        isContinue = aContinue;
    }

    public void startRecord() {
        try {
            currentDateTime = System.currentTimeMillis();
            mFileRecording = Utils.createFile(mBaseFolder, FILE_NAME, FILE_EXTENSION);
            mFilePath = mFileRecording.getAbsolutePath();
            LastFile.setLastFile(mFilePath);
            Log.e(TAG, "startRecord: " + mFilePath);
            // MediaRecorder needs this order (source, format, encoder, output file, prepare,
            // start); any other order throws IllegalStateException.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
            updateDecibel();
        } catch (IOException e) {
            Log.e(TAG, "startRecord: " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * getMaxAmplitude returns the peak since the last call, 0 to 32767; a ratio of 1000 gives
     * 20·log10(1000) = 60 dB, a ratio of 1 or less gives 0, and 32767 gives about 90 dB.
     */
    public void updateDecibel() {
        if (mRecorder != null) {
            int maxAmplitude = mRecorder.getMaxAmplitude();
            int ratio = maxAmplitude / BASE;
            double db = 0;
            if (ratio > 1)
                db = 20 * Math.log10(ratio);
            mCallBack.onUpdateValue((int) db);
            mHandler.postDelayed(mRun, SPACE);
        }
    }

    public void stopRecord() {
        if (mRecorder != null) {
            try {
                // stop throws if nothing was recorded; the catch then still releases the recorder.
                mRecorder.stop();
                mRecorder.reset();
                mRecorder.release();
                mRecorder = null;
            } catch (RuntimeException e) {
                Log.e("cuong", "stop: " + e);
                mRecorder.release();
                mRecorder = null;
            }
        }
    }

    public long getCurrentDateTime() {
        return currentDateTime;
    }

    /**
     * Passes the file from the last startRecord; it is null if startRecord has not run.
     */
    public void onSave() {
        if (mCallBack != null) {
            mCallBack.onSaveRecording(mFileRecording);
        }
    }

    public String getFilePath() {
        return mFilePath;
    }

    public interface SoundMeterUpdateCallBack {
        void onSaveRecording(File fileRecord);

        void onUpdateValue(int current);
    }
}
