/*
 * Drives a two-neuron N2S3 network by hand, sending label changes to the input layer's container
 * and fire responses straight to each neuron. Each send blocks until the entity answers, so the
 * monitor sees every event in order before printing.
 */
package fr.obmezo.cristal.emeraude.n2s3.apps.example

import fr.obmezo.cristal.emeraude.n2s3.core.ExternalSender
import fr.obmezo.cristal.emeraude.n2s3.core.event.{LabelChangeResponse, NeuronFireResponse}
import fr.obmezo.cristal.emeraude.n2s3.features.builder.N2S3
import fr.obmezo.cristal.emeraude.n2s3.features.logging.graph.TimingNeuronState

/**
 * Monitors a group of two neurons over three labelled inputs, two of them "A", then prints the timings.
 */
object TimingNeuronStateExample extends App {
  val n2s3 = new N2S3(2)
  val input = n2s3.inputLayerRef().get.getContainer()
  val neurons = n2s3.layers().head.neuronPaths
  val monitor = new TimingNeuronState(n2s3, Seq("A", "B"), neurons, Seq(10L, 20L))

  /**
   * Hands the neuron its own fire response at timestamp; the entity answers Done only after its
   * subscribers took it.
   */
  def fire(neuron: Int, timestamp: Long): Unit = {
    val path = neurons(neuron)
    ExternalSender.askTo(path, NeuronFireResponse(timestamp, path))
  }

  ExternalSender.askTo(input, LabelChangeResponse(0, "A"))
  fire(0, 5)
  ExternalSender.askTo(input, LabelChangeResponse(100, "A"))
  fire(0, 101)
  fire(1, 108)
  // Under label B only neuron 1 fires, 3 after the label starts.
  ExternalSender.askTo(input, LabelChangeResponse(200, "B"))
  fire(1, 203)

  monitor.print()
  monitor.destroy()
  n2s3.system.shutdown()
}
