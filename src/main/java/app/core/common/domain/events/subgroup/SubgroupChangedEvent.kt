package app.core.common.domain.events.subgroup

/** Posted on the event bus once the app switched to another church subgroup. */
class SubgroupChangedEvent
