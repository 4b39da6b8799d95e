/*
 * Screens or modes of the game, used to decide ad visibility.
 */
package com.solmevo.lechuza;

public  enum LechuState {
    MainMenu,
    PlayOnline,
    PlayAlone,
    HowToPlay,
    InternetFail
    }
