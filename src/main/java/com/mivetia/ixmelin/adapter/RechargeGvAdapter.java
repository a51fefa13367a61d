/*
 * Fills a grid of recharge amounts, marking one cell as selected and turning the last cell into an
 * other-amount option. listMenoy gives the amounts and the cell count, and listTongbao gives the
 * text for the cell at the same position. index is the selected position; it can be changed
 * through setIndex and takes effect when the grid is drawn again.
 */
package com.mivetia.ixmelin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ixmelin.ixmelin.R;

import java.util.List;

/**
 * 充值金额适配器
 */
public class RechargeGvAdapter extends BaseAdapter {
    private List<Integer> listMenoy;
    /**
     * Read by position alongside listMenoy, so it needs at least as many entries.
     */
    private List<String> listTongbao;
    private Context context;
    /**
     * Position drawn as selected; a value outside 0 to size minus 1 leaves every cell
     * unhighlighted.
     */
    private int index;

    public RechargeGvAdapter(List<Integer> listMenoy, List<String> listTongbao,
                             Context context, int index) {
        this.listMenoy = listMenoy;
        this.listTongbao = listTongbao;
        this.context = context;
        this.index = index;
    }

    /**
     * Only stores the value; the cells change the next time getView runs.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getCount() {
        return listMenoy == null ? 0 : listMenoy.size();
    }

    @Override
    public Object getItem(int position) {
        return listMenoy.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

            // convertView is ignored and a fresh cell is inflated on each call. A new cell starts
            // unselected, so the selected background and check icon only need setting when
            // position equals index.
            View view= View.inflate(context, R.layout.item_grid_recharge, null);
            TextView tvMenoy= (TextView) view.findViewById(R.id.tv_item_grid_rechar_menoy);
            TextView tvTongbao= (TextView) view.findViewById(R.id.tv_item_grid_rechar_tongbao);
            TextView tvQita= (TextView) view.findViewById(R.id.tv_item_grid_rechar_qita);
            ImageView ivxuanz=(ImageView)view.findViewById(R.id.iv_rechar_grid_xuanz);
            View line=view.findViewById(R.id.tv_item_grid_rechar_line);

            if(position==index){
                view.setBackgroundResource(R.drawable.shape_rechar_grade_itme);
                ivxuanz.setVisibility(View.VISIBLE);
            }

            //对其他金额进行处理
            if(position==listMenoy.size()-1){
                tvQita.setText("其他金额");
                tvQita.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
                tvMenoy.setVisibility(View.GONE);
                tvTongbao.setText(listTongbao.get(position));
                tvTongbao.setVisibility(View.GONE);
            }else{
                tvMenoy.setText(String.valueOf(listMenoy.get(position))+"元");
                tvTongbao.setText(listTongbao.get(position));
            }
        return view;
    }

}
