package com.eltevik.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltevik.CategoriesDark;
import com.eltevik.NewMovies;
import com.eltevik.R;

/**
 * Menu opened from both home screens. It is left open under the screen it starts, so Back returns
 * to it and then to the home screen.
 */
public class MenuDark extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_dark);

        ((TextView) findViewById(R.id.newMovies)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(MenuDark.this, NewMovies.class));
            }
        });

        ((TextView) findViewById(R.id.categories)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(MenuDark.this, CategoriesDark.class));
            }
        });
    }
}
