/*
 * Plays the game under Robolectric by tapping buttons on real activities and following each
 * started intent into the next screen. Game state lives in static fields of MainActivity,
 * ToolActivity and ToolActivity2, so newGame clears them before each test, while saved flags are
 * read from and checked in the MyPrefsFile shared preferences. Shop tests use tap, which sets the
 * diamonds just before the click and returns the dialog shown, then press, which clicks a dialog
 * button and drains the main looper. Chest tests register fake media for two raw sounds and record
 * each player created, to check its state.
 */
package mystery.secret.treasure.chest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Plays the game from MainActivity, following the screens that each button starts. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Every preference key MainActivity reads at start; the restore test sets all eight to true.
     */
    private static final String[] KEYS = {"screwdrivergekauft", "hammergekauft", "daggergekauft", "volleEnergie",
            "energyfertig", "swordgekauft", "gungekauft", "cannongekauft"};

    @Before
    public void newGame() {
        // Statics are not tied to any activity, so without this reset a purchase in one test could
        // leak into the next; the ...gekauft2 flags are cleared too, since MainActivity never
        // restores them.
        MainActivity.diamondzahl = 0;
        MainActivity.energyfertig = false;
        ToolActivity.volleEnergie = false;
        ToolActivity.screwdrivergekauft = ToolActivity.screwdrivergekauft2 = false;
        ToolActivity.hammergekauft = ToolActivity.hammergekauft2 = false;
        ToolActivity.daggergekauft = ToolActivity.daggergekauft2 = false;
        ToolActivity2.swordgekauft = ToolActivity2.swordgekauft2 = false;
        ToolActivity2.gungekauft = ToolActivity2.gungekauft2 = false;
        ToolActivity2.cannongekauft = ToolActivity2.cannongekauft2 = false;
    }

    // Taps a button and opens the screen that it started, with the intent it was started with.
    private static ActivityController<? extends Activity> open(Activity from, int buttonId) throws Exception {
        // The click only records the intent on the shadow instead of launching anything, so the
        // next screen is built by hand below.
        from.findViewById(buttonId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // The screen class comes from the intent's component, so whatever class the button really
        // starts is the one opened.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Building with the same intent passes along anything the button put in it; setup runs
        // create, start and resume.
        return Robolectric.buildActivity(screen, next).setup();
    }

    private static Activity follow(Activity from, int buttonId) throws Exception {
        return open(from, buttonId).get();
    }

    private static AlertDialog tap(Activity shop, int buttonId, int diamonds) {
        // The shop's price check sees exactly this amount, e.g. 149 for the 150-diamond
        // screwdriver shows the no-diamonds dialog.
        MainActivity.diamondzahl = diamonds;
        shop.findViewById(buttonId).performClick();
        // Returns whichever dialog was shown most recently, so it is the one this click opened
        // only if the click opened one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs whatever the click posted to the main thread before the caller checks prefs or
        // started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SharedPreferences prefs() {
        // The same file the shop pages save to and MainActivity reads at start.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    }

    // Pays exactly the price, answers Yes and checks that the key is saved and the game is back.
    private static void buy(Activity shop, int buttonId, int price, String key) {
        AlertDialog confirm = tap(shop, buttonId, price);
        assertEquals("Are you sure you want to buy this item?", message(confirm));
        // In the confirm dialog the positive button is labelled No and the negative one Yes, so
        // buying presses BUTTON_NEGATIVE.
        assertEquals("No", confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Yes", confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(confirm, DialogInterface.BUTTON_NEGATIVE);
        // The key is also the failure message, naming which item was not saved.
        assertTrue(key, prefs().getBoolean(key, false));
        // After Yes the shop starts MainActivity again.
        assertEquals(MainActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    private static Activity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Activity shopPage1() throws Exception {
        return follow(start(), R.id.shopbutton);
    }

    @Test
    public void startRestoresSavedKeysAndOpensShopAndChest() {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : KEYS) {
            editor.putBoolean(key, true);
        }
        // commit writes before returning, so the start screen built next already sees all eight
        // keys true.
        editor.commit();
        Activity start = start();
        assertTrue(ToolActivity.screwdrivergekauft && ToolActivity.hammergekauft && ToolActivity.daggergekauft);
        assertTrue(ToolActivity.volleEnergie && MainActivity.energyfertig);
        assertTrue(ToolActivity2.swordgekauft && ToolActivity2.gungekauft && ToolActivity2.cannongekauft);

        // getNextStartedActivity takes each started intent once, so the shop and chest clicks are
        // checked one after the other.
        start.findViewById(R.id.shopbutton).performClick();
        assertEquals(ToolActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.chestbutton).performClick();
        assertEquals(Chestinside.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buysToolsOnPageOne() throws Exception {
        Activity shop = shopPage1();
        // Diamonds equal to the price are enough; the purchase sets both the saved flag and its
        // ...gekauft2 twin.
        buy(shop, R.id.screwdriverkaufenbutton, 150, "screwdrivergekauft");
        assertTrue(ToolActivity.screwdrivergekauft && ToolActivity.screwdrivergekauft2);
        buy(shop, R.id.hammerkaufenbutton, 500, "hammergekauft");
        assertTrue(ToolActivity.hammergekauft && ToolActivity.hammergekauft2);
        buy(shop, R.id.daggerbutton, 1000, "daggergekauft");
        assertTrue(ToolActivity.daggergekauft && ToolActivity.daggergekauft2);
    }

    @Test
    public void buysEnergyCandy() throws Exception {
        Activity shop = shopPage1();
        // the purchase saves energyfertig as MainActivity holds it
        MainActivity.energyfertig = true;
        // buy checks volleEnergie; energyfertig, set above, is checked once the purchase has saved
        // it.
        buy(shop, R.id.energycandybutton, 750, "volleEnergie");
        assertTrue(ToolActivity.volleEnergie);
        assertTrue(prefs().getBoolean("energyfertig", false));
    }

    @Test
    public void buysWeaponsOnPageTwo() throws Exception {
        // Page two is reached only through nextbutton on page one.
        Activity shop = follow(shopPage1(), R.id.nextbutton);
        buy(shop, R.id.swordbutton, 2000, "swordgekauft");
        assertTrue(ToolActivity2.swordgekauft && ToolActivity2.swordgekauft2);
        buy(shop, R.id.gunbutton, 3500, "gungekauft");
        assertTrue(ToolActivity2.gungekauft && ToolActivity2.gungekauft2);
        buy(shop, R.id.cannonbutton, 7000, "cannongekauft");
        assertTrue(ToolActivity2.cannongekauft && ToolActivity2.cannongekauft2);
    }

    @Test
    public void movesThroughTheShop() throws Exception {
        Activity page1 = shopPage1();
        Activity page2 = follow(page1, R.id.nextbutton);
        assertTrue(page2 instanceof ToolActivity2);
        assertTrue(follow(page2, R.id.previousbutton) instanceof ToolActivity);
        // page1 is still usable after page2 was opened from it, because each built activity keeps
        // its own shadow.
        assertTrue(follow(page1, R.id.backgamebutton) instanceof MainActivity);
        assertTrue(follow(page2, R.id.backgamebutton) instanceof MainActivity);
    }

    // One diamond too few shows the no-diamonds dialog, whose OK changes nothing; with enough, No
    // changes nothing. Each item has its own price check and listener.
    @Test
    public void tooFewDiamondsOrNoChangesNothing() throws Exception {
        Activity page1 = shopPage1();
        Activity page2 = follow(page1, R.id.nextbutton);
        Object[][] items = {{page1, R.id.screwdriverkaufenbutton, 150}, {page1, R.id.hammerkaufenbutton, 500},
                {page1, R.id.energycandybutton, 750}, {page1, R.id.daggerbutton, 1000},
                {page2, R.id.swordbutton, 2000}, {page2, R.id.gunbutton, 3500}, {page2, R.id.cannonbutton, 7000}};
        for (Object[] item : items) {
            Activity shop = (Activity) item[0];
            // Price minus one, e.g. 6999 for the cannon, is the largest amount that still fails.
            AlertDialog noDiamonds = tap(shop, (Integer) item[1], (Integer) item[2] - 1);
            assertEquals("You don't have enough diamonds to buy this item!", message(noDiamonds));
            assertEquals("OK", noDiamonds.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
            press(noDiamonds, DialogInterface.BUTTON_NEUTRAL);
            // With the full price, the positive button, labelled No, closes the confirm dialog and
            // starts no activity.
            press(tap(shop, (Integer) item[1], (Integer) item[2]), DialogInterface.BUTTON_POSITIVE);
            assertNull(shadowOf(shop).getNextStartedActivity());
        }
        // Neither OK nor No writes any key, across all seven items.
        assertTrue(prefs().getAll().isEmpty());
        assertFalse(ToolActivity.screwdrivergekauft || ToolActivity.hammergekauft || ToolActivity.volleEnergie
                || ToolActivity.daggergekauft || ToolActivity2.swordgekauft || ToolActivity2.gungekauft
                || ToolActivity2.cannongekauft);
    }

    /**
     * Filled by the create listener in creation order: index 0 is the chest-opening player and
     * index 1 the paper player.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    // The host stands in for the phone's audio: the test names the two raw sounds to it.
    private ActivityController<? extends Activity> openChest() throws Exception {
        for (int sound : new int[] {R.raw.chestopening, R.raw.paperfold}) {
            // Each sound gets a duration of 1000 ms and no preparation delay, registered before
            // the chest screen is built, since both players are created during its setup.
            ShadowMediaPlayer.addMediaInfo(sound(sound), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<? extends Activity> chest = open(start(), R.id.chestbutton);
        assertEquals(sound(R.raw.chestopening), players.get(0).getDataSource());
        assertEquals(sound(R.raw.paperfold), players.get(1).getDataSource());
        // Only the chest sound starts on opening; the paper sound waits for the paper tap.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        return chest;
    }

    private static DataSource sound(int resId) {
        // Builds the android.resource URI from the package name and the raw resource id.
        return DataSource.toDataSource("android.resource://mystery.secret.treasure.chest/" + resId);
    }

    private void tapPaperAfter(Activity chest, Duration wait) {
        // Advances the main looper clock by wait, running delayed posts that fall due within it.
        shadowOf(Looper.getMainLooper()).idleFor(wait);
        chest.findViewById(R.id.paperbutton).performClick();
    }

    @Test
    public void opensChestAndShowsPaperAfterFiveSeconds() throws Exception {
        ActivityController<? extends Activity> chest = openChest();
        // Exactly five seconds is enough for the paper tap to show imageView8 and start the paper
        // sound.
        tapPaperAfter(chest.get(), Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, chest.get().findViewById(R.id.imageView8).getVisibility());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        // Taking the screen through pause, stop and destroy releases both players, which the END
        // state shows.
        chest.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void paperButtonDoesNothingBeforeFiveSeconds() throws Exception {
        Activity chest = openChest().get();
        // 4999 ms is one short of five seconds, so the tap leaves the paper invisible and its
        // player only prepared.
        tapPaperAfter(chest, Duration.ofMillis(4999));
        assertEquals(View.INVISIBLE, chest.findViewById(R.id.imageView8).getVisibility());
        assertEquals(ShadowMediaPlayer.State.PREPARED, players.get(1).getState());
    }
}
