/*
 * Collects the phone's and the hub's IP addresses, prefilling the phone field with the device's
 * local address, and returns both to the calling activity. The next button checks each field first
 * for emptiness and then for four dot-separated parts, showing a message for the first failure.
 * Only when both pass does it return them as "pip" and "hip" with result code 10001 and finish.
 */
package www.romateck.com.x.ui.activity.net;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.tcp.TcpUtils;

import www.romateck.com.x.R;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;

public class IpConnectActivity extends TActivity {
    private EditText phoneIpInput,hubIpInput;
    @Override
    public int getActivityTitle() {
        return R.string.x_ipconnection;
    }


    @Override
    public int getLayoutId() {
        return R.layout.x_activity_ipconnection;
    }

    public boolean isValidIp(String ip){
        boolean status = false;
        String[] ipNumber = ip.split("\\.");
        if(ipNumber != null && ipNumber.length == 4){
            status = true;
        }
        return status;
    }

    @Override
    public void bindUI(View rootView) {
        phoneIpInput = findViewById(R.id.et_phoneip);
        hubIpInput = findViewById(R.id.et_hubip);
        byte[] local = TcpUtils.getLocalIp(context);
        if(local != null){
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < local.length; i++) {
                // Masks each byte to 0..255 because Java bytes are signed; byte -64 becomes 192.
                stringBuffer.append(local[i] & 0xFF);
                stringBuffer.append(".");
            }
            String buffer = stringBuffer.toString();
            phoneIpInput.setText(buffer.substring(0,buffer.length()-1));
        }
        ClickUtils.click(findViewById(R.id.btn_next), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pip = phoneIpInput.getText().toString();
                String hip = hubIpInput.getText().toString();
                if(TextUtils.isEmpty(pip)){
                    showShort(R.string.please_enter_the_ip_address);
                } else if(!isValidIp(pip)){
                    showShort(R.string.please_enter_the_correct_ip_address);
                }else if(TextUtils.isEmpty(hip)){
                    showShort(R.string.please_enter_the_ip_address);
                }else if(!isValidIp(hip)){
                    showShort(R.string.please_enter_the_correct_ip_address);
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("pip",pip);
                    intent.putExtra("hip",hip);
                    setResult(10001,intent);
                    finish();
                }
            }
        });
    }
}
