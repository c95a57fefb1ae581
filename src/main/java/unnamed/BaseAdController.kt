package unnamed

// The base of the ad controllers that load and show one placement.
abstract class BaseAdController
