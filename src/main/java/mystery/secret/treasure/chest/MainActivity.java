package mystery.secret.treasure.chest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

/**
 * Start of the game. Holds the player's diamonds, read by both shop pages, and restores the flags
 * that the shop pages saved in MyPrefsFile.
 */
public class MainActivity extends AppCompatActivity {

    // the player's diamonds
    static int diamondzahl;

    // energy state, saved by the energy purchase
    static boolean energyfertig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        // reads back the saved game state; the ...gekauft2 flags are not saved
        SharedPreferences settings = getSharedPreferences(ToolActivity.PREFS_NAME, Context.MODE_PRIVATE);
        ToolActivity.screwdrivergekauft = settings.getBoolean("screwdrivergekauft", false);
        ToolActivity.hammergekauft = settings.getBoolean("hammergekauft", false);
        ToolActivity.daggergekauft = settings.getBoolean("daggergekauft", false);
        ToolActivity.volleEnergie = settings.getBoolean("volleEnergie", false);
        energyfertig = settings.getBoolean("energyfertig", false);
        ToolActivity2.swordgekauft = settings.getBoolean("swordgekauft", false);
        ToolActivity2.gungekauft = settings.getBoolean("gungekauft", false);
        ToolActivity2.cannongekauft = settings.getBoolean("cannongekauft", false);

        final Button shopButton = this.findViewById(R.id.shopbutton);
        final Button chestButton = this.findViewById(R.id.chestbutton);

        // navigation (clickevent) to the shop
        shopButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, ToolActivity.class);
                        startActivity(intent);
                    }
                }
        );

        // navigation (clickevent) to the opened chest
        chestButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this, Chestinside.class);
                        startActivity(intent);
                    }
                }
        );
    }
}
