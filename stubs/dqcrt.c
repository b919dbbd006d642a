/* Stand-in for libdqcrt, the app's native library: CmgameApplication only loads it. */
int dqcrt_loaded = 1;
