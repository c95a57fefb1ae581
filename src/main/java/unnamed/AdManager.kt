package unnamed

// Holds the game's own EventCallbacks object: the modules call back to the game through it.
object AdManager {
    @JvmStatic
    var eventListener: EventCallbacks? = null
}
