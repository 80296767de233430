/*
 * Second page of the item shop, built like ToolActivity. The sword, gun and cannon buttons compare
 * MainActivity's diamond count against 2000, 3500 and 7000, then show either a confirmation or a
 * not-enough-diamonds dialog. Confirming sets the item's two static flags, commits the plain flag
 * to MyPrefsFile under the item's own key and opens MainActivity. One more button goes back to
 * ToolActivity, and another returns to the game.
 */
package mystery.secret.treasure.chest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

public class ToolActivity2 extends AppCompatActivity {
    // names the object for Gamestate-saving
    public static final String PREFS_NAME = "MyPrefsFile";

    // flags for bought tools
    static boolean swordgekauft;
    /**
     * The preferences name matches ToolActivity.PREFS_NAME, so purchases from both pages land in
     * one file under distinct keys. Only the plain flags are stored; the ...2 flags are in memory
     * only and reset when the process ends.
     */
    static boolean gungekauft;
    static boolean cannongekauft;
    static boolean swordgekauft2;
    static boolean gungekauft2;
    static boolean cannongekauft2;

    /**
     * All setup happens in onCreate: views, three purchase listeners, six dialog builders and the
     * button wiring.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_tool2);

        // interprets the view with the xml file

        // tools
        final Button gunButton = this.findViewById(R.id.gunbutton);
        final Button swordButton = this.findViewById(R.id.swordbutton);
        final Button cannonButton = this.findViewById(R.id.cannonbutton);

        // navigation buttons
        final Button backGameButton = this.findViewById(R.id.backgamebutton);
        // There is no next button on this page; previousButton is the only way back to the first
        // page.
        final Button previousButton = this.findViewById(R.id.previousbutton);

        // The tool buttons are made transparent so the layout's artwork shows through, and visible
        // regardless of the layout.
        cannonButton.setVisibility(View.VISIBLE);
        cannonButton.setBackgroundColor(Color.TRANSPARENT);

        swordButton.setVisibility(View.VISIBLE);
        swordButton.setBackgroundColor(Color.TRANSPARENT);

        gunButton.setVisibility(View.VISIBLE);
        gunButton.setBackgroundColor(Color.TRANSPARENT);

        // defines action when buying a tool
        DialogInterface.OnClickListener swordDialogClickListener = new DialogInterface.OnClickListener() {
            // This listener is shared by the sword confirmation and not-enough dialogs. Only
            // BUTTON_NEGATIVE, which the confirmation labels Yes, buys the sword; No and OK fall
            // through to default and just dismiss.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    // buying will change boolean swordgekauft
                    case DialogInterface.BUTTON_NEGATIVE:
                        swordgekauft = true;
                        swordgekauft2 = true;

                        // the boolean will be saved
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        // commit writes synchronously, so swordgekauft is saved before
                        // MainActivity starts.
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("swordgekauft", swordgekauft);
                        editor.commit();

                        // returns to the main activity
                        Intent intent = new Intent(ToolActivity2.this, MainActivity.class);
                        // Starts a new MainActivity on top; this shop page is not finished.
                        startActivity(intent);
                        break;

                    default:
                        break;
                }
            }

        };
        // defines action when buying a tool
        DialogInterface.OnClickListener gunDialogClickListener = new DialogInterface.OnClickListener() {
            // Follows the same flow as the sword listener, using the gun flags and the key
            // gungekauft.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    // buying will change boolean gungekauft
                    case DialogInterface.BUTTON_NEGATIVE:
                        gungekauft = true;
                        gungekauft2 = true;

                        // the boolean will be saved
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("gungekauft", gungekauft);
                        editor.commit();

                        // returns to the main activity
                        Intent intent = new Intent(ToolActivity2.this, MainActivity.class);
                        startActivity(intent);
                        break;

                    default:
                        break;
                }
            }

        };
        // defines action when buying a tool
        DialogInterface.OnClickListener cannonDialogClickListener = new DialogInterface.OnClickListener() {
            // Follows the same flow for the cannon, storing cannongekauft before returning to the
            // game.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    // The negative button is the one labelled Yes in the cannon confirmation.
                    case DialogInterface.BUTTON_NEGATIVE:
                        // buying will change boolean cannongekauft
                        cannongekauft = true;
                        cannongekauft2 = true;

                        // the boolean will be saved
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("cannongekauft", cannongekauft);
                        editor.commit();

                        // returns to the main activity
                        Intent intent = new Intent(ToolActivity2.this, MainActivity.class);
                        startActivity(intent);
                        break;

                    default:
                        break;
                }
            }

        };
        // alert when buying sword
        AlertDialog.Builder alertDialogBuilderswordConfirm = new AlertDialog.Builder(this);
        // Each builder is set up once and reused, and every show() call creates a new dialog. Yes
        // is passed as the negative button and No as the positive one, matching the
        // BUTTON_NEGATIVE cases above.
        alertDialogBuilderswordConfirm.setMessage("Are you sure you want to buy this item?").setPositiveButton("No", swordDialogClickListener).setNegativeButton("Yes", swordDialogClickListener);
        // The neutral OK button reaches the listener's default branch, so this dialog only informs
        // the player.
        AlertDialog.Builder alertDialogBuilderswordNoDiamonds = new AlertDialog.Builder(this);
        alertDialogBuilderswordNoDiamonds.setMessage("You don't have enough diamonds to buy this item!").setNeutralButton("OK", swordDialogClickListener);

        // alert when buying gun
        AlertDialog.Builder alertDialogBuildergunConfirm = new AlertDialog.Builder(this);
        alertDialogBuildergunConfirm.setMessage("Are you sure you want to buy this item?").setPositiveButton("No", gunDialogClickListener).setNegativeButton("Yes", gunDialogClickListener);
        AlertDialog.Builder alertDialogBuildergunNoDiamonds = new AlertDialog.Builder(this);
        alertDialogBuildergunNoDiamonds.setMessage("You don't have enough diamonds to buy this item!").setNeutralButton("OK", gunDialogClickListener);

        // alert when buying cannon
        AlertDialog.Builder alertDialogBuildercannonConfirm = new AlertDialog.Builder(this);
        alertDialogBuildercannonConfirm.setMessage("Are you sure you want to buy this item?").setPositiveButton("No", cannonDialogClickListener).setNegativeButton("Yes", cannonDialogClickListener);
        AlertDialog.Builder alertDialogBuildercannonNoDiamonds = new AlertDialog.Builder(this);
        alertDialogBuildercannonNoDiamonds.setMessage("You don't have enough diamonds to buy this item!").setNeutralButton("OK", cannonDialogClickListener);

        // defines the behavior when hitting the button
        swordButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // checks if you have enough diamonds
                        boolean diamondszahlBoolean = false;
                        // The sword costs 2000 with a >= test: 2000 diamonds opens the
                        // confirmation, while 1999 shows the not-enough dialog. The count is only
                        // read, never reduced, in this class.
                        if (MainActivity.diamondzahl >= 2000){
                            diamondszahlBoolean = true;
                        }else {
                            diamondszahlBoolean = false;
                        }
                        if (diamondszahlBoolean == true) {
                            alertDialogBuilderswordConfirm.show();
                        }else {
                            alertDialogBuilderswordNoDiamonds.show();
                        }
                    }
                }
        );
        // defines the behavior when hitting the button
        gunButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // checks if you have enough diamonds
                        boolean diamondszahlBoolean = false;
                        // The gun costs 3500, checked the same way against the current count.
                        if (MainActivity.diamondzahl >= 3500){
                            diamondszahlBoolean = true;
                        }else {
                            diamondszahlBoolean = false;
                        }
                        if (diamondszahlBoolean == true) {
                            alertDialogBuildergunConfirm.show();
                        }else {
                            alertDialogBuildergunNoDiamonds.show();
                        }
                    }
                }
        );
        // defines the behavior when hitting the button
        cannonButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // checks if you have enough diamonds
                        boolean diamondszahlBoolean = false;
                        // The cannon costs 7000, the highest price on either page.
                        if (MainActivity.diamondzahl >= 7000){
                            diamondszahlBoolean = true;
                        }else {
                            diamondszahlBoolean = false;
                        }
                        if (diamondszahlBoolean == true) {
                            alertDialogBuildercannonConfirm.show();
                        }else {
                            alertDialogBuildercannonNoDiamonds.show();
                        }

                    }
                }
        );


        // navigation (clickevent) to previous page
        previousButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts a new ToolActivity rather than finishing this one, so the first
                        // page runs its onCreate again and builds fresh dialogs.
                        Intent intent = new Intent (ToolActivity2.this, ToolActivity.class);
                        startActivity(intent);
                    }
                }
        );

        // navigation (clickevent) to mainactivity/game
        backGameButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns to the game without buying anything; nothing is written to
                        // preferences here.
                        Intent intent = new Intent (ToolActivity2.this, MainActivity.class);
                        startActivity (intent);
                    }
                }
        );
    }
}
