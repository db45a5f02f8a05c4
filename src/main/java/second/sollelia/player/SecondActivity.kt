/*
 * Declares a second activity type that adds nothing to LockedActivity's inherited behavior.
 */
package second.sollelia.player

import no.sollelia.player.LockedActivity

class SecondActivity : LockedActivity()
