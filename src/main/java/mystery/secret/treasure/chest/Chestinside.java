/*
 * Shows the opened chest. The chest-opening sound plays as soon as the screen is created, and
 * after a five-second delay the transparent paper button starts revealing a written-paper image
 * with a folding sound. Both MediaPlayer instances are created in onCreate and released in
 * onDestroy, so they last for the activity's lifetime.
 */
package mystery.secret.treasure.chest;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

public class Chestinside extends AppCompatActivity {
    private MediaPlayer player;
    private MediaPlayer paperFoldPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_chestinside2);

        final Button paperbutton = this.findViewById(R.id.paperbutton);
        final ImageView paperwritten = this.findViewById(R.id.imageView8);

        // Both players are prepared up front, so the fold sound can start immediately on a tap.
        player = MediaPlayer.create(Chestinside.this, R.raw.chestopening);
        paperFoldPlayer = MediaPlayer.create(Chestinside.this, R.raw.paperfold);

        paperbutton.setVisibility(View.VISIBLE);
        paperbutton.setBackgroundColor(Color.TRANSPARENT);
        // The button is disabled and has no listener yet, so taps during the opening sound do
        // nothing; both change only when the delayed runnable runs.
        paperbutton.setEnabled(false);
        player.start();
        // The runnable runs on the UI thread 5000 ms after posting, which is when the paper
        // becomes tappable.
        paperbutton.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        paperbutton.setEnabled(true);
                        paperbutton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The image stays visible after the first tap; further taps only
                                // call start on the fold player again.
                                paperwritten.setVisibility(View.VISIBLE);
                                paperFoldPlayer.start();
                            }
                        });
                    }
                }
                , 5000);
    }

    @Override
    protected void onDestroy() {
        // Releases the two players created in onCreate; neither may be started after this.
        player.release();
        paperFoldPlayer.release();
        super.onDestroy();
    }
}
