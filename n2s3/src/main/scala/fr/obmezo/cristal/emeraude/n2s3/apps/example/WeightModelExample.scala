package fr.obmezo.cristal.emeraude.n2s3.apps.example

import java.io.File

import fr.obmezo.cristal.emeraude.n2s3.core.SynapticWeightFloat
import fr.obmezo.cristal.emeraude.n2s3.features.io.input.Shape
import fr.obmezo.cristal.emeraude.n2s3.features.io.persistence.NetworkPersistenceModel

/**
 * Saves to the path given as argument a network of a 1x28x28 input layer connected to 4 filters;
 * filter f weighs 1 the inputs of the columns 7f to 7f+6 and 0 the others.
 */
object WeightModelExample extends App {
  val filters = 4
  val model = new NetworkPersistenceModel
  val input = model.addLayer("input", new Shape(Seq(1, 28, 28)), isInput = true)
  val output = model.addLayer("output", new Shape(Seq(filters)), isInput = false)
  val inputs = for (x <- 0 until 28; y <- 0 until 28) yield (x, model.addNeuron(input, s"in_${x}_$y", Seq(), "InputNeuron"))
  for (filter <- 0 until filters) {
    val neuron = model.addNeuron(output, s"out_$filter", Seq(), "Neuron")
    for ((x, from) <- inputs)
      model.addConnection(from, neuron, Seq(SynapticWeightFloat -> (if (x / 7 == filter) 1f else 0f)), "Synapse")
  }
  new File(args(0)).getAbsoluteFile.getParentFile.mkdirs()
  model.saveTo(args(0))
  println(s"Saved ${model.connections.size} connections to ${args(0)}")
}
