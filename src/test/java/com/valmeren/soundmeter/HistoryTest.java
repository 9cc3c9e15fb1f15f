/*
 * Tests the history path from start to finish. A measured session saved through the dialog must
 * become a row in the History table, appear as the first item in the History tab and still be
 * there after a restart. Its item buttons must play, share and delete it. The table is read
 * directly through DBManager, opened and closed around each read. Robolectric's media player,
 * toast and dialog shadows show what the item buttons did. The last test uses DBManager alone, on
 * a bare activity.
 */
package com.valmeren.soundmeter;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.valmeren.soundmeter.db.DBManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HistoryTest extends AppTest {
    /**
     * Shadow of the most recently created MediaPlayer, replaced by the create listener, so a
     * player made by a later tap can be told apart from an earlier one.
     */
    private ShadowMediaPlayer mPlayer;

    /**
     * Opens the save dialog, taps the given answer, then moves the clock on one reading.
     */
    private void save(int answer) {
        click(R.id.img_save);
        ShadowDialog.getLatestDialog().findViewById(answer).performClick();
        idle(100);
    }

    private RecyclerView showHistory() {
        showTab(1);
        return activity.findViewById(R.id.rcv_history);
    }

    private String itemText(RecyclerView list, int id) {
        // Only the first child is read; every test that calls this has saved exactly one session.
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    private String path() {
        DBManager manager = new DBManager(activity);
        manager.opeDB();
        Cursor cursor = manager.queryHistory();
        // Column 5 holds the recording path. The table's column order differs from
        // insertHistoryValue's argument order, as the indexes checked in the first test show.
        String path = cursor.getString(5);
        manager.closeDB();
        return path;
    }

    private void tapInFirstItem(RecyclerView list, int id) {
        list.getChildAt(0).findViewById(id).performClick();
        idle(0);
    }

    private int icon(RecyclerView list) {
        ImageView play = list.getChildAt(0).findViewById(R.id.img_play_record);
        // Compares the resource the drawable was created from, since the icon switches between
        // play and pause.
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void yesSavesTheSessionListsItAndRestartsTheTimer() {
        launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_history).getVisibility());
        // The fed amplitudes 1000, 100 and 31623 are saved as 60, 40 and 90 dB, which is 20·log10
        // of each. FeedMediaRecorder keeps repeating its last value, so 1000 stays for the next 5
        // s and 31623 appears twice at the end.
        measure(1000);
        // Five seconds at a steady level make the recorded time read 00:05.
        idle(5000);
        measure(100, 31623);
        // Taken before saving; both the stored date-time and the item's name come from this start
        // value.
        long start = activity.mTabAction.mSoundMeterFragment.mSoundMeter.getCurrentDateTime();
        // No must store nothing, so the count of 1 below shows that only Yes writes a row.
        save(R.id.tv_no);
        save(R.id.tv_yes);
        assertEquals("Save success!", ShadowToast.getTextOfLatestToast());

        DBManager manager = new DBManager(activity);
        manager.opeDB();
        Cursor cursor = manager.queryHistory();
        assertEquals(1, cursor.getCount());
        assertTrue(cursor.getString(1).endsWith(".3gp"));
        assertEquals(String.valueOf(start), cursor.getString(2));
        assertEquals("00:05", cursor.getString(3));
        assertTrue(cursor.getString(5).endsWith(cursor.getString(1)));
        String values = cursor.getString(6);
        // How many readings fall in the middle depends on the 5 s span, so only the two ends are
        // checked.
        assertTrue(values, values.startsWith("[60, 60, ") && values.endsWith(", 40, 90, 90]"));
        // Each value needs a timestamp: the two comma-separated lists must have the same number of
        // entries.
        assertEquals(values.split(",").length, cursor.getString(7).split(",").length);
        assertEquals("40 dB", cursor.getString(8));
        manager.closeDB();

        RecyclerView list = showHistory();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_history).getVisibility());
        assertEquals("Session " + new SimpleDateFormat("yyyy/MM/dd - HH:mm", Locale.ENGLISH).format(start),
                itemText(list, R.id.tv_history_name));
        assertEquals("00:05", itemText(list, R.id.tv_time_record_history));
        assertEquals("Power Tools", itemText(list, R.id.tv_meaning_history));
        assertEquals("40 dB", itemText(list, R.id.tv_min_history));
        assertEquals("90 dB", itemText(list, R.id.tv_max_history));
        assertEquals("60dB", itemText(list, R.id.tv_avg_history));
        LineChart chart = list.getChildAt(0).findViewById(R.id.line_chart_history);
        assertEquals(values.split(",").length, chart.getData().getDataSetByIndex(0).getEntryCount());

        // After a Yes the timer starts again, so a new reading shows 00:00.
        measure(1000);
        assertEquals("00:00", text(R.id.tv_time));
    }

    @Test
    public void theListShowsSavedSessionsAfterARestart() {
        launch();
        measure(1000);
        save(R.id.tv_yes);
        // The refresh button is tapped between the two saves; after the relaunch, both rows are
        // listed.
        click(R.id.img_refresh);
        save(R.id.tv_yes);
        controller.pause().stop().destroy();

        launch();
        // Runs the posted work so the list is filled before it is counted.
        idle(0);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rcv_history)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_history).getVisibility());
    }

    @Test
    public void playPausesOnTheSecondTapReleasesOldPlayersAndAMissingFileCannotPlay() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayer = shadow);
        launch();
        measure(1000);
        save(R.id.tv_yes);
        RecyclerView list = showHistory();
        // Registers a 5000 ms media entry for the saved path; without it, the shadow player does
        // not accept that data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path()), new ShadowMediaPlayer.MediaInfo(5000, 0));

        tapInFirstItem(list, R.id.img_play_record);
        assertEquals(R.drawable.ic_pause, icon(list));
        assertEquals(ShadowMediaPlayer.State.STARTED, mPlayer.getState());

        tapInFirstItem(list, R.id.img_play_record);
        assertEquals(R.drawable.ic_play_record, icon(list));
        assertEquals(ShadowMediaPlayer.State.PAUSED, mPlayer.getState());

        // The third tap, after a pause, must release the old player (END) and start a new one.
        ShadowMediaPlayer first = mPlayer;
        tapInFirstItem(list, R.id.img_play_record);
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, mPlayer.getState());
        // A fourth tap pauses again, so the fifth builds a new player that hits the IOException
        // added below.
        tapInFirstItem(list, R.id.img_play_record);

        ShadowMediaPlayer.addException(DataSource.toDataSource(path()), new IOException("missing"));
        tapInFirstItem(list, R.id.img_play_record);
        assertEquals("Can't play!", ShadowToast.getTextOfLatestToast());
        // Destroying the activity must also release the last player.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, mPlayer.getState());
    }

    @Test
    public void shareSendsTheRecordingsUri() {
        launch();
        measure(1000);
        save(R.id.tv_yes);
        tapInFirstItem(showHistory(), R.id.img_share_record);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is a file URI for the same path the row stores.
        assertEquals(Uri.fromFile(new File(path())), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheFileOrTheFileAndTheRecord() throws IOException {
        launch();
        measure(1000);
        save(R.id.tv_yes);
        RecyclerView list = showHistory();
        File file = new File(path());
        // createNewFile returning true shows nothing was at the stored path yet; the test puts a
        // file there so it can watch it disappear.
        assertTrue(file.createNewFile());

        tapInFirstItem(list, R.id.img_history_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_delete_file).performClick();
        assertFalse(file.exists());
        assertEquals("Deleted!", ShadowToast.getTextOfLatestToast());
        // Deleting only the file keeps the row, so one item remains; a second file delete finds
        // nothing and reports failure.
        assertEquals(1, list.getAdapter().getItemCount());
        tapInFirstItem(list, R.id.img_history_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_delete_file).performClick();
        assertEquals("Can't delete!", ShadowToast.getTextOfLatestToast());

        assertTrue(file.createNewFile());
        // Taken before delete-all and tapped after its item is gone; the list and the table must
        // still end up empty.
        View delete = list.getChildAt(0).findViewById(R.id.img_history_delete);
        tapInFirstItem(list, R.id.img_history_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_delete_all).performClick();
        delete.performClick();
        idle(0);
        assertFalse(file.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        DBManager manager = new DBManager(activity);
        manager.opeDB();
        assertEquals(0, manager.queryHistory().getCount());
        manager.closeDB();
    }

    @Test
    public void deleteByIdLeavesTheOtherRows() {
        // A bare Activity is enough context for DBManager, so MainActivity is not involved.
        DBManager manager = new DBManager(Robolectric.buildActivity(android.app.Activity.class).get());
        manager.opeDB();
        for (String name : new String[]{"a", "b", "c"}) {
            manager.insertHistoryValue(name, "0", "/p/" + name, "00:01", "m", "[1]", "[0]", "1", "2", "3");
        }
        Cursor cursor = manager.queryHistory();
        // The cursor moves to the second row, b, and its _ID in column 0 is the one deleted.
        cursor.moveToNext();
        manager.deleteHistoryByID(cursor.getInt(0));

        cursor = manager.queryHistory();
        assertEquals(2, cursor.getCount());
        // a and c remain, in the order they were inserted.
        assertEquals("a", cursor.getString(1));
        cursor.moveToNext();
        assertEquals("c", cursor.getString(1));
        manager.closeDB();
    }
}
