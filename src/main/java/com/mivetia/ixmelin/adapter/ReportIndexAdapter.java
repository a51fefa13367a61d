/*
 * Shows report entries in rows inflated from report_index_item: the user name, the name of the
 * matching game type, and the report date formatted as yyyy-MM-dd. A report carries only a numeric
 * game type, so binding looks up its name by id in the separate game type list. The date arrives
 * as a string holding epoch milliseconds between parentheses and is parsed again on every bind.
 * The number of rows comes from the report list alone.
 */
package com.mivetia.ixmelin.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivetia.ixmelin.bean.GameTypeData;
import com.mivetia.ixmelin.bean.GetReportInfoData;

import ixmelin.ixmelin.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReportIndexAdapter extends RecyclerView.Adapter {

    private List<GetReportInfoData> listReportInfoData;

    /**
     * Searched linearly by id for every row that is bound; it does not affect how many rows exist.
     */
    private List<GameTypeData> listGameTypeData;

    private Activity context;

    public ReportIndexAdapter(List<GetReportInfoData> listReportInfoData, List<GameTypeData> listGameTypeData,Activity context) {
        this.listGameTypeData = listGameTypeData;
        this.listReportInfoData = listReportInfoData;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.report_index_item,parent,false);
        return new ReportIndexHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportIndexHodler viewHolder = (ReportIndexHodler) holder;
        // When the game type list is null, nothing is written to this row's views at all.
        if (listGameTypeData != null) {
            viewHolder.tvName.setText(listReportInfoData.get(position).getSealUserName());
            int typeId = listReportInfoData.get(position).getGameType();
            // If several types share the id, the last match wins. If none matches, tvGame is
            // left empty.
            viewHolder.tvGame.setText("");
            for (int i = 0; i < listGameTypeData.size(); i ++) {
                if (typeId == listGameTypeData.get(i).getId()) {
                    viewHolder.tvGame.setText(listGameTypeData.get(i).getGameTypeName());
                }
            }

            // A missing ')' makes substring throw, text that is not digits makes Long.valueOf
            // throw, and a null date string throws as well; all of these end up in the catch
            // below.
            try {
                String srt = listReportInfoData.get(position).getSealDate();
                // Takes the text between the first '(' and the first ')'. For "ab(123)", start is
                // 2 and last is 6, so substring(3, 6) gives "123", which is read as 123
                // milliseconds.
                int start = srt.indexOf("(");
                int last = srt.indexOf(")");
                String srtTime = srt.substring(start + 1,last);

                long time = Long.valueOf(srtTime);
                Date data = new Date(time);
                // Only the day is kept, and it is formatted in the device's default time zone.
                SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
                String dateString = formatter.format(data);
                viewHolder.tvData.setText(dateString);
            } catch (Exception e) {
                // Any parse failure shows a placeholder instead of stopping the bind.
                viewHolder.tvData.setText("...");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null report list gives zero rows, even if game types are present.
        return listReportInfoData == null ? 0 : listReportInfoData.size();
    }

    private class ReportIndexHodler extends RecyclerView.ViewHolder{
        private View view;
        private TextView tvName;
        private TextView tvGame;
        private TextView tvData;
        private TextView tvReport;

        public ReportIndexHodler(View view) {
            super(view);
            this.view = view;
            tvName = (TextView) view.findViewById(R.id.tv_report_index_name);
            tvGame = (TextView) view.findViewById(R.id.tv_report_index_game);
            tvData = (TextView) view.findViewById(R.id.tv_report_index_data);
            tvReport = (TextView) view.findViewById(R.id.tv_report_index_resut);
        }

        public View getView() {
            return view;
        }

    }

}
