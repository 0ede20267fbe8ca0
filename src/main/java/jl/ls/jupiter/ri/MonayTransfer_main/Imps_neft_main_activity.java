/*
 * Shows the payment-detail screen for one beneficiary and collects an amount and a remark before
 * confirmation. The beneficiary fields arrive as Intent extras and are shown read-only. Submit
 * checks that both inputs are filled and then forwards those same extras, plus the amount and
 * remark, to the confirmation screen. The amount field accepts only whole numbers from 1 to 25000
 * through the nested filter. The Up button and Back both return to the beneficiary screen,
 * rebuilding its extras from the values held here.
 */
package jl.ls.jupiter.ri.MonayTransfer_main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import jl.ls.jupiter.ri.R;

public class Imps_neft_main_activity extends AppCompatActivity {
    String sp_user_id, sp_password, senderid, s_amount, s_remark, a_typeoftra, a_accountnumber, a_ifsc, a_beniid, a_get_mobile_number;
    TextView c_name_t, b_name_t, accountnumber, ifscode;
    EditText amount, remark;
    Button submit;
    String c_name, b_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moneytransfer_imps_neft_main);
        SharedPreferences sp = getApplication().getSharedPreferences("Logindetail", MODE_PRIVATE);
        sp_user_id = sp.getString("userId", "");
        sp_password = sp.getString("password", "");
        senderid = sp.getString("senderid", "");
        ActionBar actionbar = getSupportActionBar();
        actionbar.setTitle("Payment Detail");
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        c_name_t = (TextView) findViewById(R.id.c_name);
        b_name_t = (TextView) findViewById(R.id.b_name);
        accountnumber = (TextView) findViewById(R.id.accountnumber);
        ifscode = (TextView) findViewById(R.id.ifscode);
        amount = (EditText) findViewById(R.id.tvAmount);
        amount.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter runs on every keystroke, so the limit applies while typing and not just on
        // submit. For example, with "2500" in the field a further "1" would make 25001 and is
        // refused, and a leading "0" on its own is refused because 0 is below 1.
        amount.setFilters(new InputFilter[]{new InputFilterMinMax("1", "25000")});
        remark = (EditText) findViewById(R.id.remark);
        submit = (Button) findViewById(R.id.submit);


        // The extra keys are matched exactly by the neighbouring screens, including the spelling
        // "acountnumber", so renaming one here breaks the hand-off in either direction.
        Intent i = getIntent();
        a_typeoftra = i.getStringExtra("typeoftran");
        c_name = i.getStringExtra("name");
        b_name = i.getStringExtra("bankname");
        a_accountnumber = i.getStringExtra("acountnumber");
        a_ifsc = i.getStringExtra("ifscode");
        a_beniid = i.getStringExtra("beniid");
        a_get_mobile_number = i.getStringExtra("get_mobile_number");

        c_name_t.setText(c_name);
        b_name_t.setText(b_name);
        accountnumber.setText(a_accountnumber);
        ifscode.setText(a_ifsc);


        // Amount is checked before remark, so only the first empty field shows an error on each
        // press.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                s_amount = amount.getText().toString();
                s_remark = remark.getText().toString();
                if (s_amount.length() == 0) {
                    amount.setError("please enter amount");
                } else if (s_remark.length() == 0) {
                    remark.setError("please enter Remark");
                } else {
                    // Every beneficiary extra received in onCreate is passed on unchanged, so the
                    // confirmation screen gets the same keys this screen was started with.
                    Intent i = new Intent(Imps_neft_main_activity.this, Comfirm_payment_activity.class);
                    i.putExtra("amount", s_amount);
                    i.putExtra("remark", s_remark);
                    i.putExtra("typeoftran", a_typeoftra);
                    i.putExtra("name", c_name);
                    i.putExtra("bankname", b_name);
                    i.putExtra("acountnumber", a_accountnumber);
                    i.putExtra("ifscode", a_ifsc);
                    i.putExtra("beniid", a_beniid);
                    i.putExtra("get_mobile_number", a_get_mobile_number);
                    startActivity(i);
                }
            }

        });

    }

    /**
     * Rejects any edit whose resulting text is not an integer between the two bounds, inclusive.
     */
    public class InputFilterMinMax implements InputFilter {

        private int min, max;

        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Integer.parseInt throws NumberFormatException if either bound string is not a whole
         * number.
         */
        public InputFilterMinMax(String min, String max) {
            this.min = Integer.parseInt(min);
            this.max = Integer.parseInt(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // the text as it would be after this edit (the replaced range of dest swapped for the source);
                // an emptied field is let be, as submit asks for an amount
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
                if (result.length() == 0)
                    return null;
                // Input that is not digits, or that is longer than int allows, throws here and
                // falls through to the refusal below.
                int input = Integer.parseInt(result);
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            return dest.subSequence(dstart, dend); // refused: the replaced range stays as it was
        }

        /**
         * Accepts the bounds in either order: isInRange(1, 25000, c) and isInRange(25000, 1, c)
         * both accept c from 1 to 25000.
         */
        private boolean isInRange(int a, int b, int c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

    /**
     * Reacts to every menu item the same way, including the Up arrow, and sends "imps" as the
     * transaction type whatever type this screen received.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i = new Intent(getApplicationContext(), D_v_i_n_benificitry_main.class);
        i.putExtra("typeoftran", "imps");
        i.putExtra("name", c_name);
        i.putExtra("bankname", b_name);
        i.putExtra("acountnumber", a_accountnumber);
        i.putExtra("ifscode", a_ifsc);
        i.putExtra("beniid", a_beniid);
        i.putExtra("get_mobile_number", a_get_mobile_number);
        startActivityForResult(i, 0);
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, D_v_i_n_benificitry_main.class);
        i.putExtra("typeoftran", "imps");
        i.putExtra("name", c_name);
        i.putExtra("bankname", b_name);
        i.putExtra("acountnumber", a_accountnumber);
        i.putExtra("ifscode", a_ifsc);
        i.putExtra("beniid", a_beniid);
        i.putExtra("get_mobile_number", a_get_mobile_number);
        startActivity(i);
        finish();
    }

}
