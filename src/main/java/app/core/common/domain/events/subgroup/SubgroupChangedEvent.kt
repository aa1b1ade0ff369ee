package app.core.common.domain.events.subgroup

/** Posted on the EventBus when the app switches to another subgroup. */
class SubgroupChangedEvent
