package fr.obmezo.cristal.emeraude.n2s3.core.event

import fr.obmezo.cristal.emeraude.n2s3.core.NetworkEntityPath
import fr.obmezo.cristal.emeraude.n2s3.support.GlobalTypesAlias.Timestamp
import fr.obmezo.cristal.emeraude.n2s3.support.actors.Message

/**
 * An event that entities publish to their subscribers as responses of type R.
 */
trait Event[R]

case object LabelChangeEvent extends Event[LabelChangeResponse]
case object NeuronFireEvent extends Event[NeuronFireResponse]

case class LabelChangeResponse(start: Timestamp, label: String)
case class NeuronFireResponse(timestamp: Timestamp, source: NetworkEntityPath)

/**
 * Asks an entity to publish event to subscriber, one response at a time, through synchronizer.
 */
case class SubscribeSynchronized(event: Event[_], subscriber: NetworkEntityPath, synchronizer: NetworkEntityPath) extends Message
case class Unsubscribe(event: Event[_], subscriber: NetworkEntityPath) extends Message
/**
 * What a synchronizer hands a subscriber, which answers it with Done.
 */
case class SynchronizedEvent(synchronizer: NetworkEntityPath, response: Any) extends Message
