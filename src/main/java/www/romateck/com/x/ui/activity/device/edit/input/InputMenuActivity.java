/*
 * Shows the input switching modes as a selectable list and sends the user on to the setup screen
 * for the chosen mode. bindUI builds the adapter with five entries, types 1 to 5, and each tap is
 * recorded in type. initData then reads the device's current mode from the intent, keeps it as
 * initialType and marks it selected. On next, a changed mode gets fresh empty key lists, and the
 * type picks which activity is started under request code 1001. A 1002 result from that activity
 * is passed back to this screen's caller, and this screen then closes.
 */
package www.romateck.com.x.ui.activity.device.edit.input;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.bean.InputBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.adapter.InputAdpter;

public class InputMenuActivity extends TActivity implements View.OnClickListener {
    private InputAdpter adapter;
    private RecyclerView recyclerView;
    /**
     * type is the current selection and initialType the mode this screen was opened with. Both
     * start at -1, meaning nothing is chosen.
     */
    private int type = -1;
    private DeviceBean deviceBean;
    private ArrayList<KeyBean> inputKeys;
    private ArrayList<KeyBean> commandKeys;
    private ArrayList<KeyBean> numKeys;
    private TextView tipView;
    private Button nextButton;
    private int initialType = -1;

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        setMTitle(getString(R.string.x_xinyuanfangshi));
        tipView = (TextView) findViewById(R.id.tv_tip);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        // Each entry's type is the number that onClick later matches to choose the next activity.
        InputBean inputBean = new InputBean();
        inputBean.icon = R.drawable.x_img_input1;
        inputBean.title = getString(R.string.x_yijianzhida);
        inputBean.msg = getString(R.string.x_yijianzhida_tip);
        inputBean.type = 1;

        InputBean inputBean2 = new InputBean();
        inputBean2.icon = R.drawable.x_img_input2;
        inputBean2.title = getString(R.string.x_xinyuanxunhuanqiehuan);
        inputBean2.msg = getString(R.string.x_xinyuanxunhuanqiehuan_tip);
        inputBean2.type = 2;

        InputBean inputBean3 = new InputBean();
        inputBean3.icon = R.drawable.x_img_input3;
        inputBean3.title = getString(R.string.x_shangxiajianqiehuan);
        inputBean3.msg = getString(R.string.x_shanghuan_tip);
        inputBean3.type = 3;

        InputBean inputBean4 = new InputBean();
        inputBean4.icon = R.drawable.x_img_input4;
        inputBean4.title = getString(R.string.tongguoinputhesourse);
        inputBean4.msg = getString(R.string.tongguoinputhesourse_tip);
        inputBean4.type = 4;

        InputBean inputBean5 = new InputBean();
        inputBean5.icon = R.drawable.x_img_input5;
        inputBean5.title = getString(R.string.x_shuzijianqiehuan);
        inputBean5.msg = getString(R.string.x_shuzijianqiehuan_tip);
        inputBean5.type = 5;

        InputBean inputBean6 = new InputBean();
        inputBean6.icon = R.drawable.x_img_input6;
        inputBean6.title = getString(R.string.x_no_input_qiehuan);
        inputBean6.msg = getString(R.string.x_no_input_qiehuan_tip);
        inputBean6.type = 0;

        List<InputBean> list = new ArrayList<>();
        list.add(inputBean);
        list.add(inputBean2);
        list.add(inputBean3);
        list.add(inputBean4);
        list.add(inputBean5);

        adapter = new InputAdpter(this);
        // A tap only records the mode and sets the button text; nothing starts until next is
        // pressed.
        adapter.setListener(new InputAdpter.OnInputClickListener() {
            @Override
            public void onInputClick(InputBean inputBean) {
                type = inputBean.type;
                if (inputBean.type == 0) {
                    nextButton.setText(getString(R.string.x_confirm));
                } else {
                    nextButton.setText(R.string.x_next);
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setData(list);
        // initData uses the adapter and tipView created here, so bindUI has to run first. At this
        // point type still holds -1, and initData marks the real selection once the intent is
        // read.
        adapter.setSelectedType(type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_input_set2;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing type extra gives -1, which matches no entry. No row is then selected, and
            // next shows a prompt until a row is tapped.
            type = intent.getIntExtra("type", -1);
            deviceBean = (DeviceBean) intent.getSerializableExtra("DeviceBean");
            inputKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("inputKeys");
            commandKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("commandKeys");
            numKeys = (ArrayList<KeyBean>) intent.getSerializableExtra("numKeys");

            if (deviceBean != null) {
                // The device name fills the placeholder in the prompt text.
                tipView.setText(String.format(getString(R.string.x_ruheqiehuan), deviceBean.name));
            }
            initialType = type;
            adapter.setSelectedType(initialType);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the only request this screen starts. Result 1002 from it closes this screen as
        // well and passes 1002 further back.
        if (requestCode == 1001 && resultCode == 1002) {
            setResult(1002);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            // a different switching mode starts with empty key lists
            if (type != initialType) {
                // Example: opened with type 3 and switched to 5, the next screen gets three new
                // empty lists; tapping 3 again sends the received lists on unchanged.
                inputKeys = new ArrayList<>();
                commandKeys = new ArrayList<>();
                numKeys = new ArrayList<>();
            }
            // Every target gets the same extras; only the class differs by mode.
            ActivityNavigator navigator = ActivityNavigator.with(InputMenuActivity.this)
                    .putInt("type", this.type)
                    .putSerializable("DeviceBean", deviceBean)
                    .putSerializable("inputKeys", this.inputKeys)
                    .putSerializable("commandKeys", this.commandKeys)
                    .putSerializable("numKeys", this.numKeys)
                    .requestCode(1001);

            if (type == 1) {
                navigator.target(InputDirectActivity.class).start();
            } else if (type == 2) {
                navigator.target(InputCyclingActivity.class).start();
            } else if (type == 3) {
                navigator.target(InputListUpDownActivity.class).start();
            } else if (type == 4) {
                navigator.target(InputListDownActivity.class).start();
            } else if (type == 5) {
                navigator.target(InputListNumActivity.class).start();
            } else {
                showShort(R.string.x_qingxuanxinyuanfangshi);
            }
        }
    }
}
