/*
 * Runs the coin withdrawal form. onCreate attaches a banner, shows a non-cancelable consent dialog
 * whose Disagree button returns to MainActivity, shows the balance and its rupee value, and wires
 * the withdraw button and a live coin-to-rupee preview. A withdrawal needs both fields filled and
 * an amount no larger than the balance and at least 40000 coins. It then records a negative
 * transaction and opens Transactions.
 */
package scratch.karke.jeeto;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class Withdraw extends AppCompatActivity {

    RadioGroup paymentOptions;
    TextView rupeesView;
    Button withdrawButton;
    EditText coinsInput;
    EditText mobileInput;
    private String balance;
    /**
     * Loaded once in onCreate and reduced locally after each withdrawal. It stays null if the
     * balance could not be parsed.
     */
    public Double coinBalance;
    private AdView bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        bannerAd= new AdView(this, AdsApplication.bannerAdId, AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerAdContainer = findViewById(R.id.banner_container);
        bannerAdContainer.addView(bannerAd);

        // Request an ad
        bannerAd.loadAd();



        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Info");
        builder.setMessage("Your contact information will be shared and collected by us for the purpose of transaction.");

        builder.setCancelable(false);

        // Agree only closes the dialog and leaves the form in use.
        builder.setPositiveButton("Agree", new DialogInterface.OnClickListener() {

            // Click listener for positive button

           @Override

           public void onClick(DialogInterface dialog,int which) {

           }
        });
        builder.setNegativeButton("Disagree", new DialogInterface.OnClickListener() {

           @Override
           public void onClick(DialogInterface dialog, int which) {

               // Disagree leaves the form: it starts MainActivity and finishes this activity.
               Intent i = new Intent(Withdraw.this,MainActivity.class);
               startActivity(i);
               finish();
           }
       });
        builder.show();


        setTitle("Withdraw Money");

        paymentOptions = findViewById( R.id.radio );
        coinsInput = findViewById( R.id.coin );
        rupeesView = findViewById( R.id.rupee );
        withdrawButton = findViewById( R.id.btnWithdraw );

        mobileInput = findViewById(R.id.number);

        final TextView rupeesViewForHeader = findViewById(R.id.rupee1);

        final TextView coinsViewForHeader = findViewById( R.id.coin1 );

        // Declared final so the button listener can reuse the same database instance for the
        // debit.
        final TransactionDatabase transactionDatabase = new TransactionDatabase(this);

        try {
            balance = transactionDatabase.getTotalAmount();
            coinBalance = Double.valueOf(balance);
            if (balance != null) {
                coinsViewForHeader.setText(balance);
            }
            // Five rupees per 20000 coins is the same rate as 10 per 40000. For example, 60000
            // coins shows 15.0.
            Double rupees = (coinBalance * 5) / 20000;
            coinsViewForHeader.setText("" + balance);
            rupeesViewForHeader.setText(""+ rupees);
            Log.e("incom", "onCreate: " + balance);
        } catch (Exception E) {

        }

        withdrawButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                // Both fields must be non-empty. The mobile number is checked only for emptiness
                // and is not otherwise used here.
                if( !coinsInput.getText().toString().equals( "" ) && !mobileInput.getText().toString().equals( "" ) ) {

                    Integer coins =Integer.parseInt(coinsInput.getText().toString());

                    // The debit is stored as a negative amount. For example, an entry of 50000 is
                    // recorded as -50000.
                    int coindebit = 0 - coins;
                    // Compares against the balance by unboxing both values. For example, with a
                    // balance of 45000, an entry of 42000 passes this check and the minimum below.
                    if (coins>coinBalance) {
                            AlertDialog.Builder b = new AlertDialog.Builder(Withdraw.this);
                            b.setTitle("Message");
                            b.setMessage("Your balance is less than the value entered");
                            b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                            b.show();
                        }
                        else{

                        if (coins>=40000) {
                        // Records the debit, then lowers the in-memory balance so a further click
                        // on this screen compares against what is left. The header text is not
                        // refreshed.
                        transactionDatabase.insertTransaction("Transfer Money", coindebit);
                        coinBalance += coindebit;
                        Intent i = new Intent(Withdraw.this, Transactions.class);
                        startActivity(i);
                    }
                        else{
                            AlertDialog.Builder b = new AlertDialog.Builder(Withdraw.this);
                            b.setTitle("Message");
                            b.setMessage("Minimum Transfer Coin Limit Is 40000");
                            b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                            b.show();
                        }
                       }
                }
                else{
                    // Both errors can be shown at once when both fields are empty.
                    if( coinsInput.getText().toString().equals( "" ) )
                    {coinsInput.setError("Please Enter Coin Amount");}
                    if( mobileInput.getText().toString().equals( "" ) )
                    {mobileInput.setError("Please Enter Mobile Number");}
                }
                }catch (Exception e) {
                    AlertDialog.Builder b = new AlertDialog.Builder(Withdraw.this);
                    b.setTitle("Message");
                    b.setMessage("Your balance is less than the value entered");
                    b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    b.show();
                }
            }
        });

        // The selected payment option is not read anywhere in this class.
        paymentOptions.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        } );

        coinsInput.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                try {
                    // The value is parsed on every change. Empty or non-numeric text throws, and
                    // the catch then shows "0".
                    Double coins = Double.valueOf(String.valueOf(charSequence));
                    // For example, 40000 coins gives 10.0 rupees and shows in green, while 39999
                    // gives 9.99975 and shows in red.
                    Double rupees = (coins * 10) / 40000;


                    rupeesView.setText(""+ rupees);

                    // The 10-rupee colour threshold matches the 40000-coin minimum enforced by the
                    // withdraw button.
                    if (rupees>=10){
                        rupeesView.setTextColor(Color.parseColor("#FF4CAF50"));}
                    else{
                        rupeesView.setTextColor(Color.parseColor("#FF0000"));}
                }catch (Exception E){
                    rupeesView.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        } );
    }
}
