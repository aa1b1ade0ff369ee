package app.core.lib.events.app.startup

/** Posted on the EventBus by the splash as the app starts. */
class SessionCheckEvent
