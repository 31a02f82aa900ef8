/*
 * Confirmation screen shown after feedback is sent, with the tip title; its only wired control,
 * btn_commit, finishes the activity.
 */
package www.romateck.com.u.ui.activity.sales;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import www.romateck.com.u.R;
import www.romateck.com.u.ui.activity.TActivity;

public class AfterSalesCompleteActivity extends TActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_after_sales_complete;
    }

    @Override
    public int getActivityTitle() {
        return R.string.tip;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void bindUI(View rootView) {
        TextView btnCommit = findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.btn_commit){
            // The feedback form was already finished when this screen was launched, so closing
            // returns to the screen below it.
            finish();
        }
    }
}
