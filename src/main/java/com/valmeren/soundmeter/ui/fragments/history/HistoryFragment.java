/*
 * Lists saved recording sessions, plays their audio and lets the user delete or share them. task
 * clears the shared historyArrayList and starts a HistoryTask. onLoadFinish then fills that same
 * list, which the adapter was built around, and notifies the adapter. Row taps come back through
 * the adapter listener. Playback state lives in isPlay and mediaPlayer and is mirrored to a row
 * through mHistoryAdapter.onPlay.
 */
package com.valmeren.soundmeter.ui.fragments.history;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeren.soundmeter.R;
import com.valmeren.soundmeter.adapters.HistoryAdapter;
import com.valmeren.soundmeter.db.DBManager;
import com.valmeren.soundmeter.models.History;
import com.valmeren.soundmeter.ui.activities.MainActivity;
import com.valmeren.soundmeter.ui.base.BaseFragment;
import com.valmeren.soundmeter.ui.dialog.DeleteDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class HistoryFragment extends BaseFragment implements HistoryAdapter.OnClickHistoryListener, HistoryTask.HistoryCallBack {

    private RecyclerView mRcvHistory;
    private TextView tvNoHistory;
    private HistoryTask mTask;
    private HistoryAdapter mHistoryAdapter;
    private ArrayList<History> historyArrayList;
    private MediaPlayer mediaPlayer;
    /**
     * True when the next row tap should start playback, false while a player runs. playRecord
     * clears it; completion, a failed load, stop and onPause set it back.
     */
    private boolean isPlay=true;
    private HistoryAdapter.ItemViewHolder viewHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }


    @Override
    protected void onCreateFragment(View view, Bundle savedInstanceState) {
        bindViews();
        init();
        task();
    }

    private void bindViews() {
        historyArrayList = new ArrayList<>();
        mRcvHistory = view.findViewById(R.id.rcv_history);
        tvNoHistory = view.findViewById(R.id.tv_no_history);
    }

    private void init() {
        // The adapter holds this same list instance, so edits to historyArrayList followed by a
        // notify call are what the screen shows.
        mHistoryAdapter = new HistoryAdapter(historyArrayList, MainActivity.mainActivity, this);
        mRcvHistory.setLayoutManager(new LinearLayoutManager(MainActivity.mainActivity));
        mRcvHistory.setAdapter(mHistoryAdapter);
    }
    public void task() {
        historyArrayList.clear();
        mTask = new HistoryTask(this, MainActivity.mainActivity);
        mTask.execute();
    }

    @Override
    public void onPlayRecord(int position, History history, HistoryAdapter.ItemViewHolder holder) {
        // The shared field decides the action, not the tapped row, so any tap while something
        // plays pauses it instead of starting the tapped row.
        onPlay(isPlay,history.getPath(),holder);
    }

    @Override
    public void onClickDeleteHistory(int position, History history) {
     new DeleteDialog(MainActivity.mainActivity){
        @Override
        public void onDeleteFile() {
             // Only the audio file is removed; the database row and the list entry stay, so the
             // session remains listed.
             if (new File(history.getPath()).delete()){
                 Toast.makeText(MainActivity.mainActivity, "Deleted!", Toast.LENGTH_SHORT).show();
             }else Toast.makeText(MainActivity.mainActivity, "Can't delete!", Toast.LENGTH_SHORT).show();
         }

        @Override
        public void onDeleteAll() {
              new File(history.getPath()).delete();
              DBManager manager = new DBManager(MainActivity.mainActivity);
              manager.opeDB();
              manager.deleteHistoryByID(history.getId());
              manager.closeDB();
              historyArrayList.remove(position);
              mHistoryAdapter.notifyItemRemoved(position);
              Toast.makeText(MainActivity.mainActivity, "Deleted!", Toast.LENGTH_SHORT).show();
         }
     }.show();
    }

    @Override
    public void onShareHistory(int position,History history) {
        File file = new File(history.getPath());
        shareFile(MainActivity.mainActivity,file);
    }

    @Override
    public void onLoadFinish(ArrayList<History> arrayList) {
        if (arrayList.size() > 0) {
            tvNoHistory.setVisibility(View.GONE);
            historyArrayList.addAll(arrayList);
            mHistoryAdapter.notifyDataSetChanged();

        } else tvNoHistory.setVisibility(View.VISIBLE);
    }
    public void onPlay(boolean isPlay,String path,HistoryAdapter.ItemViewHolder viewHolder){
            this.viewHolder=viewHolder;
            // The adapter gets the state before it is toggled: true means the row is being
            // started, false means it is being stopped.
            mHistoryAdapter.onPlay(this.isPlay,viewHolder);
        if (isPlay){
            playRecord(path,true,viewHolder);
        }else {
           stop();
            this.isPlay=true;
        }
    }
    public void stop(){
        if (mediaPlayer!=null&&mediaPlayer.isPlaying()){
            mediaPlayer.pause();
        }
    }
    /**
     * A new player is created on every play, and the old one released, so a pause followed by play
     * on a row restarts from the beginning rather than resuming.
     */
    public void playRecord(String path,boolean isPlay,HistoryAdapter.ItemViewHolder holder) {
        if (isPlay) {
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            try {
                // Cleared before preparing so that the catch below can restore it when the file
                // cannot be opened or prepared.
                this.isPlay = false;
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.start();
                // When playback ends on its own, the flag and the row return to idle, so the next
                // tap starts again.
                mediaPlayer.setOnCompletionListener(mp -> {
                    this.isPlay = true;
                    mHistoryAdapter.onPlay(false,holder);
                });
            } catch (IOException e) {
                this.isPlay = true;
                mHistoryAdapter.onPlay(false, holder);
                Toast.makeText(MainActivity.mainActivity, "Can't play!", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Resumes the existing player, so this branch needs a player created by an earlier
            // call. onPlay never reaches it, because it always passes true.
            mediaPlayer.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static void shareFile(Context context, File file) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("*/*");
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = Uri.fromFile(file.getAbsoluteFile());
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            MainActivity.mainActivity.startActivity(Intent.createChooser(sharingIntent, "Share recorder"));
        } catch (Exception e) {
            Toast.makeText(context, "Share fail!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer!=null&&mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            // Resetting the flag means the next tap after returning builds a new player and starts
            // the recording from the beginning.
            isPlay=true;
            mHistoryAdapter.onPlay(false,viewHolder);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) mediaPlayer.release();
    }
}
