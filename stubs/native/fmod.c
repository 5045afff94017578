/* Stand-in for the FMOD audio library, loaded by the game activity: no Java line calls into it. */
