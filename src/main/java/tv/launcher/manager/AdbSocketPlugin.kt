package tv.launcher.manager

/** Intent action used for the self-install request. */
private const val SELF_INSTALL_ACTION = "tv.launcher.manager.SELF_INSTALL"
