/*
 * First page of an item shop. Four transparent buttons over the layout's artwork each compare the
 * diamond count held in MainActivity against a fixed price, then show either a confirmation dialog
 * or a not-enough-diamonds dialog. Confirming a purchase sets static flags, writes the matching
 * boolean into the MyPrefsFile preferences and opens MainActivity. The flags are static, so other
 * classes can read the purchase state in memory as well as from storage. Two more buttons move to
 * the second shop page or back to the game.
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
import android.widget.ImageView;
import android.widget.TextView;

public class ToolActivity extends AppCompatActivity {
    // names the object for Gamestate-saving
    public static final String PREFS_NAME = "MyPrefsFile";

    // flag for energy
    static boolean volleEnergie;

    // flags for bought tools
    static boolean screwdrivergekauft;
    /**
     * Each purchase sets both the plain flag and the ...2 flag for its tool, but only the plain
     * one is written to preferences. The ...2 copies exist only in memory and reset to false when
     * the process ends, as static fields do.
     */
    static boolean hammergekauft;
    static boolean screwdrivergekauft2;
    static boolean hammergekauft2;
    static boolean daggergekauft;
    static boolean daggergekauft2;

    /**
     * Everything happens in onCreate: the views are found, four dialog listeners and eight dialog
     * builders are set up, and the buttons are wired to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_tool);

        // interprets the view with the xml file
        final Button screwdriverButton = this.findViewById(R.id.screwdriverkaufenbutton);
        final TextView diamondCounter = this.findViewById(R.id.diamondcounter);
        final ImageView energyBar = this.findViewById(R.id.energybar);
        final Button hammerButton = this.findViewById(R.id.hammerkaufenbutton);
        final Button energyCandyButton = this.findViewById(R.id.energycandybutton);
        final Button daggerButton = this.findViewById(R.id.daggerbutton);

        // navigation buttons
        final Button nextButton = this.findViewById(R.id.nextbutton);
        final Button backGameButton = this.findViewById(R.id.backgamebutton);

        // The buttons are made transparent so the artwork beneath shows through, and visibility is
        // forced on whatever the layout says.
        daggerButton.setVisibility(View.VISIBLE);
        daggerButton.setBackgroundColor(Color.TRANSPARENT);

        energyCandyButton.setVisibility(View.VISIBLE);
        energyCandyButton.setBackgroundColor(Color.TRANSPARENT);

        hammerButton.setVisibility(View.VISIBLE);
        hammerButton.setBackgroundColor(Color.TRANSPARENT);

        screwdriverButton.setVisibility(View.VISIBLE);
        screwdriverButton.setBackgroundColor(Color.TRANSPARENT);

        // defines action when buying something
        DialogInterface.OnClickListener daggerDialogClickListener = new DialogInterface.OnClickListener() {
            // This listener is shared by the dagger confirmation and not-enough dialogs. Only
            // BUTTON_NEGATIVE, which the confirmation labels Yes, buys the item; No (positive) and
            // OK (neutral) fall to default and just dismiss.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // buying will change boolean daggergekauft
                    case DialogInterface.BUTTON_NEGATIVE:
                        daggergekauft = true;
                        daggergekauft2 = true;
                        // the boolean will be saved
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        // commit writes synchronously before MainActivity starts, so the stored
                        // daggergekauft value is already saved when the game screen opens.
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("daggergekauft", daggergekauft);
                        editor.commit();
                        // returns to the main activity
                        Intent intent = new Intent(ToolActivity.this, MainActivity.class);
                        // Starts a new MainActivity on top of this one; this activity is not
                        // finished.
                        startActivity(intent);
                        break;

                    default:
                        break;
                }
            }
        };

        // defines action when buying something
        DialogInterface.OnClickListener hammerDialogClickListener = new DialogInterface.OnClickListener() {
            // Follows the same flow as the dagger listener, using the hammer flags and the key
            // hammergekauft; the Yes button is the only one that changes anything.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // buying will change boolean hammergekauft
                    case DialogInterface.BUTTON_NEGATIVE:
                        hammergekauft = true;
                        hammergekauft2 = true;
                        // the boolean will be saved
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        // Only hammergekauft is stored; hammergekauft2 stays in memory.
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("hammergekauft", hammergekauft);
                        editor.commit();
                        // returns to the main activity
                        Intent intent = new Intent(ToolActivity.this, MainActivity.class);
                        startActivity(intent);
                        break;

                    default:
                        break;
                }
            }
        };
        // defines action when buying something
        DialogInterface.OnClickListener screwdriverDialogClickListener = new DialogInterface.OnClickListener() {
            // Follows the same flow for the screwdriver, storing screwdrivergekauft under its own
            // key before returning to the game.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // buying will change boolean screwdrivergekauft
                    case DialogInterface.BUTTON_NEGATIVE:
                        screwdrivergekauft = true;
                        screwdrivergekauft2 = true;
                        // the boolean will be saved
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("screwdrivergekauft", screwdrivergekauft);
                        editor.commit();
                        // returns to the main activity
                        Intent intent = new Intent(ToolActivity.this, MainActivity.class);
                        startActivity(intent);
                        break;

                    default:
                        break;
                }
            }
        };

        // defines action when buying something
        DialogInterface.OnClickListener energyDialogClickListener = new DialogInterface.OnClickListener() {
            // Unlike the tool purchases, this one also stores MainActivity.energyfertig as it
            // currently stands. Nothing here changes that value first, so whatever energy state
            // the game already had is written alongside volleEnergie.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        // buying will change boolean volleEnergie
                        volleEnergie = true;
                        // the boolean will be saved
                        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        // This write is committed before the second editor is opened, so
                        // volleEnergie is already saved even if the later commit returns false.
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("volleEnergie", volleEnergie);
                        editor.commit();

                        // the energy state of the main activity will be saved
                        SharedPreferences settings2 = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                        // A second editor on the same preferences file, committed separately from
                        // the first.
                        SharedPreferences.Editor editor2 = settings2.edit();
                        editor2.putBoolean("energyfertig", MainActivity.energyfertig);
                        editor2.commit();
                        // returns to the main activity
                        Intent intent = new Intent(ToolActivity.this, MainActivity.class);
                        // The game screen opens only after both commits have returned.
                        startActivity(intent);

                        break;

                    default:
                        break;
                }
            }
        };

        // alert when buying screwdriver
        AlertDialog.Builder alertDialogBuilderscrewdriverConfirm = new AlertDialog.Builder(this);
        // Each builder is set up once and reused; every show() call builds and displays a new
        // dialog from it. Yes is registered as the negative button, which is why the listeners
        // test BUTTON_NEGATIVE rather than BUTTON_POSITIVE.
        alertDialogBuilderscrewdriverConfirm.setMessage("Are you sure you want to buy this item?").setPositiveButton("No", screwdriverDialogClickListener).setNegativeButton("Yes", screwdriverDialogClickListener);
        // OK is a neutral button, so a tap on it reaches the listener's default branch and buys
        // nothing.
        AlertDialog.Builder alertDialogBuilderscrewdriverNoDiamonds = new AlertDialog.Builder(this);
        alertDialogBuilderscrewdriverNoDiamonds.setMessage("You don't have enough diamonds to buy this item!").setNeutralButton("OK", screwdriverDialogClickListener);

        //alert when buying hammer
        AlertDialog.Builder alertDialogBuilderhammerConfirm = new AlertDialog.Builder(this);
        alertDialogBuilderhammerConfirm.setMessage("Are you sure you want to buy this item?").setPositiveButton("No", hammerDialogClickListener).setNegativeButton("Yes", hammerDialogClickListener);
        AlertDialog.Builder alertDialogBuilderhammerNoDiamonds = new AlertDialog.Builder(this);
        alertDialogBuilderhammerNoDiamonds.setMessage("You don't have enough diamonds to buy this item!").setNeutralButton("OK", hammerDialogClickListener);

        //alert when buying energycandy
        AlertDialog.Builder alertDialogBuilderenergyConfirm = new AlertDialog.Builder(this);
        alertDialogBuilderenergyConfirm.setMessage("Are you sure you want to buy this item?").setPositiveButton("No", energyDialogClickListener).setNegativeButton("Yes", energyDialogClickListener);
        AlertDialog.Builder alertDialogBuilderenergyNoDiamonds = new AlertDialog.Builder(this);
        alertDialogBuilderenergyNoDiamonds.setMessage("You don't have enough diamonds to buy this item!").setNeutralButton("OK", energyDialogClickListener);

        //alert when buying dagger
        AlertDialog.Builder alertDialogBuilderdaggerConfirm = new AlertDialog.Builder(this);
        alertDialogBuilderdaggerConfirm.setMessage("Are you sure you want to buy this item?").setPositiveButton("No", daggerDialogClickListener).setNegativeButton("Yes", daggerDialogClickListener);
        AlertDialog.Builder alertDialogBuilderdaggerNoDiamonds = new AlertDialog.Builder(this);
        alertDialogBuilderdaggerNoDiamonds.setMessage("You don't have enough diamonds to buy this item!").setNeutralButton("OK", daggerDialogClickListener);

        // what happens when hitting the button "Screwdriver"
        screwdriverButton.setOnClickListener(
                new View.OnClickListener() {
                    // The price check uses the count as it is at the moment of the tap; the count
                    // is only read here, and this class never subtracts a price from it.
                    @Override
                    public void onClick(View v) {
                        // The screwdriver costs 150 with a >= test: exactly 150 diamonds opens the
                        // confirmation, while 149 shows the not-enough dialog.
                        boolean diamondszahlBoolean = false;
                        // checks if you have enough diamonds
                        if (MainActivity.diamondzahl >= 150) {
                            diamondszahlBoolean = true;
                        } else {
                            diamondszahlBoolean = false;
                        }
                        if (diamondszahlBoolean == true) {
                            alertDialogBuilderscrewdriverConfirm.show();
                        } else {
                            alertDialogBuilderscrewdriverNoDiamonds.show();
                        }
                    }
                }
        );

        // what happens when hitting the button "Hammer"
        hammerButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The hammer costs 500; for example, 499 diamonds gets the not-enough
                        // dialog and 500 gets the confirmation.
                        boolean diamondszahlBoolean = false;
                        // checks if you have enough diamonds
                        if (MainActivity.diamondzahl >= 500) {
                            diamondszahlBoolean = true;
                        } else {
                            diamondszahlBoolean = false;
                        }
                        if (diamondszahlBoolean == true) {
                            alertDialogBuilderhammerConfirm.show();
                        } else {
                            alertDialogBuilderhammerNoDiamonds.show();
                        }
                    }
                }
        );

        // what happens when hitting the button "Energycandy"
        energyCandyButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean diamondszahlBoolean = false;
                        // The energy candy costs 750 with the same >= comparison; a confirmed
                        // purchase goes through energyDialogClickListener, which also saves
                        // energyfertig.
                        if (MainActivity.diamondzahl >= 750) {
                            diamondszahlBoolean = true;
                        } else {
                            diamondszahlBoolean = false;
                        }
                        if (diamondszahlBoolean == true) {
                            alertDialogBuilderenergyConfirm.show();
                        } else {
                            alertDialogBuilderenergyNoDiamonds.show();
                        }
                    }
                }
        );

        // what happens when hitting the button "Dagger"
        daggerButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dagger costs 1000, the highest price on this page; the second page's
                        // prices start at 2000.
                        boolean diamondszahlBoolean = false;
                        // checks if you have enough diamonds
                        if (MainActivity.diamondzahl >= 1000) {
                            diamondszahlBoolean = true;
                        } else {
                            diamondszahlBoolean = false;
                        }
                        if (diamondszahlBoolean == true) {
                            alertDialogBuilderdaggerConfirm.show();
                        } else {
                            alertDialogBuilderdaggerNoDiamonds.show();
                        }

                    }
                }
        );

        // navigation (clickevent) to next page
        nextButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the second shop page, which has the sword, gun and cannon; this
                        // page is left running beneath it.
                        Intent intent = new Intent(ToolActivity.this, ToolActivity2.class);
                        startActivity(intent);
                    }
                }
        );

        // navigation (clickevent) to mainactivity/game
        backGameButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns to the game without buying anything, so no preferences are
                        // written on this path.
                        Intent intent = new Intent(ToolActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }
        );


    }
}
