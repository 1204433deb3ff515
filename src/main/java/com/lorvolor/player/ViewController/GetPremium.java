/*
 * Shows three fixed subscription offers, for one, six and twelve months, each with a label, a
 * total price and a price per month written into the views as literal text. The home arrow in the
 * action bar goes back in the same way as the system back button.
 */
package com.lorvolor.player.ViewController;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvolor.player.R;

public class GetPremium extends AppCompatActivity {

    public TextView sixMonthLabel;
    public TextView sixMonthTotal;
    public TextView sixMonthlyPrice;

    public TextView oneMonthLabel;
    public TextView oneMonthTotal;
    public TextView oneMonthlyPrice;

    public TextView yearLabel;
    public TextView yearTotal;
    public TextView yearlyPrice;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_premium);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // The prices exist only as strings in this method, so changing an offer means editing
        // these literals.
        oneMonthTotal = (TextView) findViewById(R.id.onemounthtotalprice);
        oneMonthLabel = (TextView) findViewById(R.id.onemounth);
        oneMonthlyPrice = (TextView)findViewById(R.id.onemounthlyprice);
        oneMonthLabel.setText("1 mounth");
        oneMonthTotal.setText("Total price 12.99 $ ");
        oneMonthlyPrice.setText("12.99 $");

        sixMonthTotal = (TextView)findViewById(R.id.sixmounthtotalprice);
        sixMonthLabel = (TextView)findViewById(R.id.sixmounth);
        sixMonthlyPrice = (TextView)findViewById(R.id.sixmounthlyprice);
        sixMonthLabel.setText("6 mounths");
        sixMonthTotal.setText("Total price 53.99 $ ");
        sixMonthlyPrice.setText("8.99 $");

        yearTotal = (TextView)findViewById(R.id.yearmounthtotalprice);
        yearLabel = (TextView)findViewById(R.id.yearmounth);
        yearlyPrice = (TextView)findViewById(R.id.yearmounthlyprice);
        yearLabel.setText("12 mounths");
        yearTotal.setText("Total price 69.99 $ ");
        // The price per month is the total divided by the number of months: 69.99 / 12 = 5.8325,
        // shown as 5.83.
        yearlyPrice.setText("5.83 $");
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // After the home arrow is handled, the item is still passed to the superclass, and its
        // result is returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

}
