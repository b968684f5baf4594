// Stand-in for the maker's more-games screen, a cross-promotion list from its server: a plain
// screen that says what it is. Back closes it.
package com.doodlemobile.platformmini;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MoreGamesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("More games");
        setContentView(text);
    }
}
