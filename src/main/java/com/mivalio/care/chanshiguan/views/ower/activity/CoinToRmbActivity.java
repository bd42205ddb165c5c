/*
 * Takes a cash-out amount checked against the balance passed in the "coin" extra. The typed text
 * is limited by an EditInputFilter built from the balance divided by 100. Each change re-checks
 * the amount: the submit area turns the active colour and becomes clickable only when amount × 100
 * is below the balance and the amount lies between 200 and 10000. Tapping submit opens a
 * PayPasswordWindow tied to the amount field, and the underlined link opens StatementActivity with
 * type 2.
 */
package com.mivalio.care.chanshiguan.views.ower.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.utils.EditInputFilter;
import com.mivalio.care.chanshiguan.utils.FormatRmb;
import com.mivalio.care.chanshiguan.utils.PayPasswordWindow;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;

public class CoinToRmbActivity extends BaseActivity {

    private double coinNum = 0;
    private EditText editText_coin_num;
    private TextView goto_statements;
    private boolean isChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_to_rmb);
        // A missing extra gives 0, and then every amount fails the balance check in
        // afterTextChanged.
        coinNum = getIntent().getDoubleExtra("coin",0);
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.textView_title)).setText("提现");

        TextView coin_num = (TextView) findViewById(R.id.coin_num);
        coin_num.setText(FormatRmb.formatRmb(coinNum));
        editText_coin_num = (EditText) findViewById(R.id.editText_coin_num);
        goto_statements = (TextView) findViewById(R.id.goto_statements);
        // setFlags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing is turned back on in the next line.
        goto_statements.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        goto_statements.getPaint().setAntiAlias(true);
        // Created once and reused for every submit tap.
        final PayPasswordWindow payPasswordWindow = new PayPasswordWindow(CoinToRmbActivity.this,editText_coin_num);
        final View layout_submit = findViewById(R.id.layout_submit);

        // The filter gets the balance on the same scale as the typed amount: a balance of 50000
        // gives 500.
        EditInputFilter editInputFilter = new EditInputFilter(coinNum/100);
        InputFilter[] filters = {editInputFilter};
        editText_coin_num.setFilters(filters);
        editText_coin_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String coin = editText_coin_num.getText().toString();
                if (!coin.equals("")) {
                    // Worked example with a balance of 50000: typing 300 gives 30000, which is
                    // below 50000 and lies within 200 to 10000, so submit is enabled. Typing 500
                    // gives 50000, which is not below the balance, and 150 is under 200, so both
                    // disable it.
                    if (Double.valueOf(coin)*100 < coinNum && Double.valueOf(coin)>=200 && Double.valueOf(coin)<=10000) {

                        layout_submit.setBackgroundColor(getResources().getColor(R.color.title_bar));
                        layout_submit.setClickable(true);
                    } else {
                        layout_submit.setBackgroundColor(getResources().getColor(R.color._C8CED1));
                        layout_submit.setClickable(false);
                    }
                } else {
                    // Clearing the field disables submit again, the same as the starting state.
                    layout_submit.setBackgroundColor(getResources().getColor(R.color._C8CED1));
                    layout_submit.setClickable(false);
                }
            }
        });

        layout_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPasswordWindow.showPopWindow();

            }
        });
        // Starts disabled because the field starts empty; set after the listener, which would make
        // it clickable again.
        layout_submit.setClickable(false);

        findViewById(R.id.goto_statements).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CoinToRmbActivity.this,StatementActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });
    }
}
