/*
 * Measures, for chosen neurons, how long before fixed delays after each input label change they
 * last spiked, and prints per-label statistics. The outer class starts a NeuronDependenceMonitor
 * actor that subscribes to label changes on the input layer and to fire events of every neuron in
 * the network. Each synchronized event advances the actor's clock through compute, which fills the
 * sample buffers. print sends Result to flush the current input and print, and destroy sends Close
 * to unsubscribe and stop the actor, so print has to come before destroy.
 */
package fr.obmezo.cristal.emeraude.n2s3.features.logging.graph

import akka.actor.{Actor, Props}
import akka.pattern.ask
import fr.obmezo.cristal.emeraude.n2s3.support.actors.LocalActorDeploymentStrategy
import fr.obmezo.cristal.emeraude.n2s3.core.actors.{Config, Done}
import fr.obmezo.cristal.emeraude.n2s3.core.event._
import fr.obmezo.cristal.emeraude.n2s3.core.{ExternalSender, NetworkEntityPath}
import fr.obmezo.cristal.emeraude.n2s3.features.builder.N2S3
import fr.obmezo.cristal.emeraude.n2s3.support.GlobalTypesAlias.Timestamp

import scala.collection.mutable
import scala.concurrent.Await

class TimingNeuronState(n2s3: N2S3, labels : Seq[String], neurons : Seq[NetworkEntityPath], delays : Seq[Timestamp]) {

  object Close
  object Result

  class NeuronDependenceMonitor(n2s3: N2S3, labels : Seq[String], neurons : Seq[NetworkEntityPath], delays : Seq[Timestamp]) extends Actor {
    /**
     * Immutable lookup from delay to neuron to label to a growing sample buffer; a label arriving
     * in an event but absent from labels makes compute throw on lookup.
     */
    val results = Map(delays.map(t => t -> Map(neurons.map(n => n -> Map(labels.map(l => l -> mutable.ArrayBuffer[Timestamp]()):_*)):_*)):_*)
    /**
     * Last spike time of each tracked neuron since the current input began, -1 meaning none yet;
     * only the neurons passed in are keys.
     */
    val neuronHistory = mutable.HashMap(neurons.map(_ -> -1L):_*)
    var currentInputLabel : Option[String] = None;
    var currentInputStart : Option[Timestamp] = None
    /**
     * Time up to which delays have already been recorded, so each delay is sampled at most once
     * per input.
     */
    var currentTimestamp = -1L

    ExternalSender.askTo(n2s3.inputLayerRef().get.getContainer(), 
      SubscribeSynchronized(LabelChangeEvent,ExternalSender.getReference(self), n2s3.buildProperties().getSynchronizerPolicy().getInputSynchronizer()))
    n2s3.layers().flatMap(_.neuronPaths).foreach(path =>
      ExternalSender.askTo(path,
        SubscribeSynchronized(NeuronFireEvent,ExternalSender.getReference(self), n2s3.buildProperties().getSynchronizerPolicy().getInputSynchronizer())))

    

    override def receive: Receive = {
      // Flushes the previous input up to the new start before switching label and clearing the
      // spike history.
      case SynchronizedEvent(s,LabelChangeResponse(start,label)) =>
        compute(start)
        currentInputLabel = Some(label)
        currentInputStart = Some(start)
        neuronHistory.foreach(e => neuronHistory(e._1) = -1) 
        
        ExternalSender.sendTo(s,Done)
        
      case SynchronizedEvent(s,NeuronFireResponse(timestamp,source)) =>
        // Spikes from untracked neurons only advance the clock.
        if(neuronHistory.contains(source)) neuronHistory(source) = timestamp
        compute(timestamp)
        ExternalSender.sendTo(s,Done)
      case SynchronizedEvent(_, m) =>
        throw new RuntimeException("Unrecognized message : " + m)
      case Close =>
        ExternalSender.askTo(n2s3.inputLayerRef().get.getContainer(), Unsubscribe(LabelChangeEvent,ExternalSender.getReference(self)))
        n2s3.layers().flatMap(_.neuronPaths).foreach(path => {
          ExternalSender.askTo(path, Unsubscribe(NeuronFireEvent,ExternalSender.getReference(self)))
        })
        // Replies only after both kinds of unsubscribe request have been issued.
        sender ! Done
        context.stop(self)
      case Result =>
        // Long.MaxValue records every delay not yet reached for the current input, which is then
        // closed: recording starts again from the next label change.
        compute(Long.MaxValue)
        currentInputLabel = None
        currentTimestamp = -1L
        this.print()
        sender ! Done
      case m =>
        throw new RuntimeException("Unrecognized message : " + m)
    }

    // For every delay reached since the last update, records per neuron the time between its last spike and
    // that delay after the input start (-1 if it has not fired since the input began)
    def compute(timestamp: Timestamp): Unit = {
      // Example: with delays 10 and 50, an input starting at 1000, a tracked neuron firing at 1005
      // and the next event at 1020, the window is (5, 20]. Delay 10 gets 1000 + 10 - 1005 = 5,
      // while delay 50 waits for a later event.
      if (timestamp > currentTimestamp && currentInputLabel.isDefined && currentInputStart.isDefined) {
        delays
          .filter(delay =>  delay <= timestamp - currentInputStart.get && delay > currentTimestamp -currentInputStart.get )
          .foreach(   delay =>
          neurons.foreach(neuron =>
            results(delay)(neuron)(currentInputLabel.get) += (if(neuronHistory(neuron) < 0) -1
            else currentInputStart.get + delay - neuronHistory(neuron))
          )
          )
        currentTimestamp = timestamp
      }

    }

    def print()= {
      labels.foreach(label => {
        println("# " + label)
        neurons.foreach(neuron => {
          var text = delays.map(delay => {
            // Entries of -1 are left out of the statistics but still counted in the total after
            // the slash. std divides by the count, and an empty set prints count=0 with NaN avg
            // and std.
            val data = results(delay)(neuron)(label).filter(_ != -1).map(_.toDouble)
            val size = data.size.toDouble
            val sum = data.sum
            val avg = sum / size
            val std = math.sqrt(data.map(t => math.pow(t - avg, 2)).sum / (size))

            s"[$delay: count=${size.toInt}/${results(delay)(neuron)(label).size}, avg=$avg, std=$std]"
          }).mkString(" ")
          println("\t" + neuron.toString + " : " + text)
        })
      })

    }

  }
  /**
   * Started at construction, so subscriptions begin as soon as the object exists.
   */
  val actor = n2s3.system.actorOf(Props(new NeuronDependenceMonitor(n2s3, labels, neurons, delays)), LocalActorDeploymentStrategy);

  def print(): Unit = {
    implicit val timeout = Config.longTimeout
    // Blocks until the actor has flushed and printed, and throws if longTimeout elapses.
    Await.result(actor ? Result, timeout.duration);
  }

  def destroy(): Unit = {
    implicit val timeout = Config.longTimeout
    // Once Close is handled the actor is stopped, so later print calls cannot be answered.
    Await.result(actor ? Close, timeout.duration);
  }

}
