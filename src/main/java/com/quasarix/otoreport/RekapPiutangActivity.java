package com.quasarix.otoreport;

import androidx.appcompat.app.AppCompatActivity;

/** Stand-in for a screen of the larger app; its contents are not part of this source. */
public class RekapPiutangActivity extends AppCompatActivity {
}
