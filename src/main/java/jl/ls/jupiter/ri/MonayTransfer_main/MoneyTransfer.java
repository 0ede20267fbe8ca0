/*
 * Entry screen for money transfer that asks for the sender's mobile number. A non-empty number is
 * handed to the sender-info screen as the extra "get_mobile_number", and this screen closes. Up
 * and Back both go to the main navigation screen.
 */
package jl.ls.jupiter.ri.MonayTransfer_main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import jl.ls.jupiter.ri.R;
import jl.ls.jupiter.ri.Recharge_main.Main_navigation_activtiy;

public class MoneyTransfer extends AppCompatActivity {
    EditText mobile_number;
    Button Submit;
    String sp_user_id, sp_password, get_mobile_number;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moneytransfer_main);
        SharedPreferences sp = getApplication().getSharedPreferences("Logindetail", MODE_PRIVATE);
        sp_user_id = sp.getString("userId", "");
        sp_password = sp.getString("password", "");

        mobile_number = (EditText) findViewById(R.id.mobile_number);
        // A number-class input type makes the keyboard numeric, but the text length is not checked
        // here; only an empty field is refused.
        mobile_number.setInputType(InputType.TYPE_CLASS_NUMBER);
        Submit = (Button) findViewById(R.id.Submit);
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                get_mobile_number = mobile_number.getText().toString();
                if (get_mobile_number.length() == 0) {
                    mobile_number.setError("Enter Mobile Number");
                } else {
                    // This screen is finished after starting the next one, so Back from there does
                    // not return here.
                    Intent i = new Intent(MoneyTransfer.this, Get_Sender_info.class);
                    i.putExtra("get_mobile_number", get_mobile_number);
                    startActivity(i);
                    finish();
                }
            }
        });
        ActionBar actionbar = getSupportActionBar();
        actionbar.setTitle("Money Transfer");
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Any menu item, not only Up, opens the main navigation screen and closes this one.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivityForResult(new Intent(getApplicationContext(), Main_navigation_activtiy.class), 0);
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Main_navigation_activtiy.class));
        finish();
    }
}
