/*
 * Stand-in for the simulation engine: the neuron models and the input streaming are not here.
 * Each entity publishes to its subscribers the LabelChangeResponse or NeuronFireResponse that a
 * caller asks it with, through their synchronizer, and answers Done once they have taken it.
 */
package fr.obmezo.cristal.emeraude.n2s3.features.builder

import akka.actor.{Actor, ActorRef, Props}
import fr.obmezo.cristal.emeraude.n2s3.core.actors.Done
import fr.obmezo.cristal.emeraude.n2s3.core.event._
import fr.obmezo.cristal.emeraude.n2s3.core.{ExternalSender, NetworkEntityPath}
import fr.obmezo.cristal.emeraude.n2s3.support.actors.{LocalActorDeploymentStrategy, Message, N2S3ActorSystem}

import scala.collection.mutable

/**
 * A network of an input layer and groups of neurons of the given sizes.
 */
class N2S3(groupSizes: Int*) {
  val system = new N2S3ActorSystem("N2S3")

  private def entity(props: Props) = ExternalSender.getReference(system.actorOf(props, LocalActorDeploymentStrategy))

  private val properties = new BuildProperties(new SynchronizerPolicy(entity(Props(new Synchronizer))))
  private val inputLayer = new InputLayer(entity(Props(new NetworkEntity)))
  private val groups = groupSizes.map(size => new NeuronGroup(Seq.fill(size)(entity(Props(new NetworkEntity)))))

  def inputLayerRef(): Option[InputLayer] = Some(inputLayer)
  def layers(): Seq[NeuronGroup] = groups
  def buildProperties(): BuildProperties = properties
}

class InputLayer(container: NetworkEntityPath) {
  def getContainer(): NetworkEntityPath = container
}

class NeuronGroup(val neuronPaths: Seq[NetworkEntityPath])

class BuildProperties(synchronizerPolicy: SynchronizerPolicy) {
  def getSynchronizerPolicy(): SynchronizerPolicy = synchronizerPolicy
}

class SynchronizerPolicy(inputSynchronizer: NetworkEntityPath) {
  def getInputSynchronizer(): NetworkEntityPath = inputSynchronizer
}

/**
 * Asks a synchronizer to hand response to subscriber.
 */
case class Synchronize(subscriber: NetworkEntityPath, response: Any) extends Message

class NetworkEntity extends Actor {
  // (event, subscriber) -> synchronizer
  val subscribers = mutable.LinkedHashMap[(Event[_], NetworkEntityPath), NetworkEntityPath]()

  override def receive: Receive = {
    case SubscribeSynchronized(event, subscriber, synchronizer) =>
      subscribers((event, subscriber)) = synchronizer
      sender() ! Done
    case Unsubscribe(event, subscriber) =>
      subscribers -= ((event, subscriber))
      sender() ! Done
    case response: LabelChangeResponse => publish(LabelChangeEvent, response)
    case response: NeuronFireResponse => publish(NeuronFireEvent, response)
  }

  def publish(event: Event[_], response: Any): Unit = {
    for (((e, subscriber), synchronizer) <- subscribers if e == event)
      ExternalSender.askTo(synchronizer, Synchronize(subscriber, response))
    sender() ! Done
  }
}

/**
 * Hands one response at a time to its subscriber, and answers the publisher once the subscriber is Done.
 */
class Synchronizer extends Actor {
  val pending = mutable.Queue[(ActorRef, Synchronize)]()

  override def receive: Receive = {
    case s: Synchronize =>
      pending.enqueue((sender(), s))
      if (pending.size == 1) handNext()
    case Done =>
      pending.dequeue()._1 ! Done
      if (pending.nonEmpty) handNext()
  }

  def handNext(): Unit =
    ExternalSender.sendTo(pending.head._2.subscriber, SynchronizedEvent(ExternalSender.getReference(self), pending.head._2.response))
}
