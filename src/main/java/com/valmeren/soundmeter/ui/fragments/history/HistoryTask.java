/*
 * Loads every saved session from the database on a background thread and hands the finished list
 * to a HistoryCallBack on the main thread. getList reads each cursor row into a History. It names
 * each session from the stored timestamp and parses the two chart columns from their bracketed
 * text with the two converters. The task opens and closes its own DBManager, so a caller only
 * constructs it with a callback and a context and calls execute.
 */
package com.valmeren.soundmeter.ui.fragments.history;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.valmeren.soundmeter.db.DBManager;
import com.valmeren.soundmeter.models.History;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class HistoryTask extends AsyncTask<Void, Void, ArrayList<History>> {

    private static final String TAG = "HistoryTask";
    private Context mContext;
    private HistoryCallBack historyCallBack;
    private SimpleDateFormat simpleDateFormat;


    public HistoryTask(HistoryCallBack historyCallBack, Context mContext) {
        simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd - HH:mm", Locale.ENGLISH);
        this.historyCallBack = historyCallBack;
        this.mContext = mContext;
    }

    private SimpleDateFormat hours = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

    @Override
    protected ArrayList<History> doInBackground(Void... voids) {
        return getList();
    }

    @Override
    protected void onPostExecute(ArrayList<History> historyList) {
        super.onPostExecute(historyList);
        if (historyCallBack != null) {
            historyCallBack.onLoadFinish(historyList);
        }
    }

    private ArrayList<History> getList() {
        ArrayList<History> arrayList = new ArrayList<>();
        DBManager manager = new DBManager(mContext);
        manager.opeDB();
        Cursor c = manager.queryHistory();
        // Columns are read by fixed index, so this depends on the column order queryHistory
        // returns. The first row is read before any move, so the cursor must already sit on its
        // first row when returned.
        for (int i = 0; i < c.getCount(); i++) {
            History history = new History();
            history.setId(c.getInt(0));
            // Column 2 holds epoch milliseconds. The pattern turns it into a name of the form
            // "Session yyyy/MM/dd - HH:mm" in the device's time zone.
            history.setName("Session"+" " + simpleDateFormat.format(c.getLong(2)));
            history.setTime(c.getString(3));
            history.setMeaning(c.getString(4));
            history.setPath(c.getString(5));
            history.setValueChart(convertStringToList(c.getString(6)));
            history.setTimeChart(convertStringToLongList(c.getString(7)));
            history.setMin(c.getString(8));
            history.setMax(c.getString(9));
            history.setAvg(c.getString(10));



            arrayList.add(history);
            c.moveToNext();
        }
        c.close();
        manager.closeDB();
        return arrayList;
    }
    /**
     * Parses a list like "[40, 52, 61]" into 40, 52, 61. An empty list "[]", saved before the graph
     * held a point, gives an empty list.
     */
    private ArrayList<Integer> convertStringToList(String str){
        str = str.replaceAll("^\\[|]$", "");
        ArrayList<Integer> outputList = new ArrayList<Integer>();
        // Needed because splitting an empty string yields one empty element, and Integer.valueOf
        // on that element would throw NumberFormatException.
        if (str.isEmpty()) return outputList;
        ArrayList<String> myStringList = new ArrayList<String>(Arrays.asList(str.split(",")));
        for(int i = 0; i < myStringList.size(); i++){
            // Trimming removes the space after each comma. Any non-numeric element still throws
            // NumberFormatException, which is not caught here, so doInBackground ends with it and
            // onPostExecute never runs.
            outputList.add(Integer.valueOf(myStringList.get(i).trim()));
        }
        return outputList;
    }
    /**
     * Same as above but for long timestamps, an empty list included.
     */
    public ArrayList<Long> convertStringToLongList(String str){
        str = str.replaceAll("^\\[|]$", "");
        ArrayList<Long> outputList = new ArrayList<>();
        if (str.isEmpty()) return outputList;
        ArrayList<String> myStringList = new ArrayList<>(Arrays.asList(str.split(",")));
        for(int i = 0; i < myStringList.size(); i++){
            outputList.add(Long.valueOf(myStringList.get(i).trim()));
        }
        return outputList;
    }
    public interface HistoryCallBack {
        void onLoadFinish(ArrayList<History> arrayList);
    }

}
