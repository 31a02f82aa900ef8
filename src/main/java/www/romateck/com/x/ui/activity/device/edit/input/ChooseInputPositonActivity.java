/*
 * Shows the passed input keys in a list with the earlier choice marked, and returns the tapped key
 * to the caller. Positions crossing the intent boundary are 1-based, while the adapter works with
 * 0-based indexes. The result goes back with result code 1001, which AskInputStateActivity
 * expects.
 */
package www.romateck.com.x.ui.activity.device.edit.input;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.adapter.ChooseInputAdpter;

/**
 * 选择信源按键位置
 */

public class ChooseInputPositonActivity extends TActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView tipText;
    private ChooseInputAdpter adapter;
    private DeviceBean device;
    private ArrayList<KeyBean> keyBeans;

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        setMTitle(getString(R.string.x_choose_input_sign));
        tipText = (TextView) findViewById(R.id.tv_tip);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The adapter is created here because initData calls setData and setSelectedPosition on
        // it.
        adapter = new ChooseInputAdpter(this);
        adapter.setListener(new ChooseInputAdpter.InputSelectListener() {
            @Override
            public void onInputSelected(int position , KeyBean key) {
                Intent intent = new Intent();
                // Converts the adapter's 0-based index to the 1-based position the caller stores.
                // For example, tapping the third row returns position 3.
                intent.putExtra("position" ,position+1);
                intent.putExtra("KeyBean" , key);
                setResult(1001 , intent);
                finish();
            }
        });
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_choose_input;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if(intent != null) {
            keyBeans = (ArrayList<KeyBean>) intent.getSerializableExtra("KeyBeans");
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            int position = intent.getIntExtra("position", -1);
            // A null or empty list leaves the adapter without data.
            if(keyBeans != null && keyBeans.size() > 0) {
                adapter.setData(keyBeans);
            }
            // The stored 1-based position becomes an index. A caller passing 0, meaning nothing
            // chosen yet, gives -1; a missing extra gives -2.
            adapter.setSelectedPosition(position-1);
            device = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            if(device != null){
                // The tip is formatted with the device name only when a DeviceBean was passed.
                tipText.setText(String.format(getString(R.string.x_qingxuanzhe1), device.name));
            }
        }
    }


    @Override
    public void onClick(View v) {
    }
}
