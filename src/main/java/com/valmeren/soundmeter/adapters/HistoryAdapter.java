/*
 * Lists History recordings in a RecyclerView, each row showing text fields and a line chart of its
 * stored values. Binding fills the text and rebuilds the chart through initChart, which sets up
 * the axes and then calls setData to load or replace the single data set. The play, delete and
 * share buttons call an OnClickHistoryListener with the tapped position and item, and the adapter
 * itself never changes the list's size. Play state is one adapter-wide flag that onPlay sets and
 * the play button's handler reads.
 */
package com.valmeren.soundmeter.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmeren.soundmeter.R;
import com.valmeren.soundmeter.models.History;
import com.valmeren.soundmeter.ui.activities.MainActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ItemViewHolder> {

    private static final String TAG = "HistoryAdapter";
    private ArrayList<History> historyArrayList;
    private Context mContext;
    /**
     * One flag for the whole adapter, not per row; onPlay sets it and the play handler reads it.
     */
    private boolean isplay;
    private OnClickHistoryListener onClickHistoryListener;

    /**
     * Callbacks for the three row buttons, each given the position at tap time and the History
     * there; onPlayRecord also gets the holder, which is the argument onPlay takes.
     */
    public interface OnClickHistoryListener{
        void onPlayRecord(int position, History history, ItemViewHolder itemViewHolder);
        void onClickDeleteHistory(int position, History history);
        void onShareHistory(int position, History history);
    }

    public HistoryAdapter(ArrayList<History> historyArrayList, Context mContext, OnClickHistoryListener onClickHistoryListener) {
        this.historyArrayList = historyArrayList;
        this.onClickHistoryListener = onClickHistoryListener;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_history, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        History history = historyArrayList.get(position);
        holder.tvHistoryName.setText(history.getName());
        holder.tvHistoryTime.setText(history.getTime());
        holder.tvHistoryMeaning.setText(history.getMeaning());
        holder.tvHistoryMinValue.setText(history.getMin());
        holder.tvHistoryMaxValue.setText(history.getMax());
        holder.tvHistoryAvg.setText(history.getAvg());
        // The chart is set up again on every bind, since a recycled holder's chart still carries
        // the previous row's data.
        initChart(holder.mLinechart, history.getValueChart(),history.getTimeChart());
    }

    private void initChart(LineChart lineChart, ArrayList<Integer> arr,ArrayList<Long> time){
        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(true);
        lineChart.setDragDecelerationFrictionCoef(0.9f);
        lineChart.setMaxVisibleValueCount(200);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.getDescription().setEnabled(false);
        lineChart.setPinchZoom(true);
        // Fixed pixel offsets for left, top, right and bottom leave 70 on the left for the white Y
        // labels.
        lineChart.setViewPortOffsets(70f, 20f, 5f, 10f);

        XAxis x = lineChart.getXAxis();
        x.setEnabled(true);
        // Only the size of the time list is used, giving one X label per timestamp. The labels are
        // drawn transparent, so the axis shows a line without text, and X positions come from the
        // value indices.
        x.setLabelCount(time.size());
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setTextColor(Color.TRANSPARENT);
        x.setAxisLineColor(Color.WHITE);
        x.setDrawGridLines(false);

        YAxis y = lineChart.getAxisLeft();
        y.setLabelCount(6, false);
        // A fixed 0 to 140 range keeps every row's chart on the same scale whatever its values.
        y.setAxisMinimum(0);
        y.setAxisMaximum(140f);
        y.setDrawGridLines(true);
        y.setTextColor(Color.WHITE);

        lineChart.animateY(500);

        YAxis yAxisRight = lineChart.getAxisRight();
        yAxisRight.setEnabled(false);
        setData(lineChart, arr);

        Legend l = lineChart.getLegend();

        // modify the legend ...
        l.setForm(Legend.LegendForm.LINE);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(false);
    }

    /**
     * Builds entries from the values and either swaps them into the chart's existing first data
     * set or, on a chart with no data, creates a styled set and attaches it.
     */
    private void setData(LineChart lineChart, ArrayList<Integer> arr) {

        ArrayList<Entry> values = new ArrayList<>();


        // Each value becomes an Entry whose x is its index, so values [50, 62, 58] plot at x 0, 1,
        // 2; an empty list gives a set with no entries.
        for (int i = 0; i < arr.size(); i++) {
            values.add(new Entry(i, arr.get(i),new Object()));
        }

        LineDataSet set1;

        // A recycled holder's chart already has data, so only its values are replaced and the
        // chart is told to recompute; styling from the first bind is kept.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();

        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "DataSet 1");

            // Cubic Bezier with a low intensity of 0.02 gives only slight smoothing between
            // points.
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setCubicIntensity(0.02f);
            set1.setDrawCircles(false);
            set1.setCircleColor(Color.parseColor("#1475CC"));
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setColor(Color.parseColor("#1475CC"));
            set1.setLineWidth(1f);
            set1.setDrawFilled(true);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setFillAlpha(20);
            // The fill drawable is loaded through the static MainActivity.mainActivity rather than
            // mContext, so that field must be set when a chart is first filled.
            Drawable drawable = MainActivity.mainActivity.getResources().getDrawable(R.drawable.gradient_fill_chart);
            set1.setFillDrawable(drawable);
            // Returning 0 makes the fill reach down to y 0, the axis minimum, instead of a
            // position chosen by the library.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return 0;
                }
            });



            LineData data;

            if (lineChart.getData() != null &&
                    lineChart.getData().getDataSetCount() > 0) {
                data = lineChart.getLineData();
                data.clearValues();
                data.removeDataSet(0);
                data.addDataSet(set1);
            } else {
                data = new LineData(set1);
            }

            data.setValueTextSize(9f);
            // Point values are not drawn, which leaves just the line and its fill.
            data.setDrawValues(false);
            lineChart.setData(data);
            lineChart.getLegend().setEnabled(false);

            lineChart.animateXY(100,100);

            // dont forget to refresh the drawing
            lineChart.invalidate();
        }
    }


    @Override
    public int getItemCount() {
        return historyArrayList.size();
    }

    /**
     * Records the play flag for the adapter and swaps this holder's icon: pause while playing,
     * play otherwise. The other rows are not redrawn.
     */
    public void onPlay(boolean isplay,ItemViewHolder holder){
        this.isplay = isplay;
        if (isplay){
            holder.imgPlayHistory.setImageResource(R.drawable.ic_pause);
        }else {
            holder.imgPlayHistory.setImageResource(R.drawable.ic_play_record);
        }
    }

    /**
     * Listeners are attached once per holder in the constructor, not at bind time, so each tap
     * reads the current adapter position. The class is non-static so it can reach the list, the
     * flag and the listener.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvHistoryName, tvHistoryTime, tvHistoryMeaning,tvHistoryMaxValue,tvHistoryMinValue,tvHistoryAvg;
        private ImageView imgHistoryDelete, imgPlayHistory, imgShareRecord;
        private LineChart mLinechart;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvHistoryName = itemView.findViewById(R.id.tv_history_name);
            tvHistoryTime = itemView.findViewById(R.id.tv_time_record_history);
            tvHistoryMeaning = itemView.findViewById(R.id.tv_meaning_history);
            tvHistoryMaxValue = itemView.findViewById(R.id.tv_max_history);
            tvHistoryMinValue = itemView.findViewById(R.id.tv_min_history);
            tvHistoryAvg = itemView.findViewById(R.id.tv_avg_history);

            mLinechart = itemView.findViewById(R.id.line_chart_history);


            imgHistoryDelete = itemView.findViewById(R.id.img_history_delete);
            imgPlayHistory = itemView.findViewById(R.id.img_play_record);
            imgShareRecord = itemView.findViewById(R.id.img_share_record);

            imgPlayHistory.setOnClickListener(v->{
                // Only this holder's icon changes here. With three items and a tap on row 1, if
                // isplay is true, item 1 is marked playing and shows pause. If it is false, items
                // 0 and 2 are marked not playing and row 1 shows play, with its own flag left
                // untouched.
                for (int i = 0; i < historyArrayList.size(); i++){
                    if (i == getAdapterPosition()){
                        if (isplay){
                            historyArrayList.get(i).setPlay(true);
                            imgPlayHistory.setImageResource(R.drawable.ic_pause);
                        }
                    }else {
                        if (!isplay){
                            historyArrayList.get(i).setPlay(false);
                            imgPlayHistory.setImageResource(R.drawable.ic_play_record);
                        }
                    }
                }

                if (onClickHistoryListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // getAdapterPosition is read at tap time, so the call follows the item's
                    // current place in the list rather than where it was first bound; a row being
                    // removed has none.
                    onClickHistoryListener.onPlayRecord(getAdapterPosition(),historyArrayList.get(getAdapterPosition()),this);
                }
            });


            // Delete only reports the tap; removing the item from historyArrayList and notifying
            // the adapter is left to the listener.
            imgHistoryDelete.setOnClickListener(v -> {
                if (onClickHistoryListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onClickHistoryListener.onClickDeleteHistory(getAdapterPosition(),historyArrayList.get(getAdapterPosition()));
                }
            });

            // Share likewise hands the current position and item to the listener without changing
            // adapter state.
            imgShareRecord.setOnClickListener(v -> {
                if (onClickHistoryListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onClickHistoryListener.onShareHistory(getAdapterPosition(),historyArrayList.get(getAdapterPosition()));
                }
            });
        }
    }
}
