/*
 * Round-trips network models through a temporary file: the 784-input, 4-filter model that
 * WeightModelExample builds, and a one-neuron model whose names hold non-ASCII characters,
 * comparing layers, neurons, connections and class names once loaded. It also expects an
 * AssertionError when two layers share a name.
 */
package fr.obmezo.cristal.emeraude.n2s3.features.io.persistence

import java.io.File

import fr.obmezo.cristal.emeraude.n2s3.apps.example.WeightModelExample
import fr.obmezo.cristal.emeraude.n2s3.features.io.input.Shape
import org.junit.Assert._
import org.junit.Test

class NetworkPersistenceModelTest {
  @Test def savesAndLoadsAnMnistSizedModel(): Unit = {
    // finally deletes the temporary file whatever the outcome.
    val file = File.createTempFile("model", "")
    try {
      WeightModelExample.main(Array(file.getPath))
      // WeightModelExample is an App object, so its model field is only set once main has run.
      val saved = WeightModelExample.model
      val loaded = new NetworkPersistenceModel
      loaded.loadFrom(file.getPath)
      assertEquals(Seq(new Shape(Seq(1, 28, 28)), new Shape(Seq(4))), loaded.layers.map(_.shape))
      assertEquals(saved.layers, loaded.layers)
      assertEquals(saved.neurons, loaded.neurons)
      // 784 inputs times 4 filters gives 3136 connections.
      assertEquals(3136, loaded.connections.size)
      assertEquals(saved.connections, loaded.connections)
      assertEquals(saved.className, loaded.className)
    } finally file.delete()
  }

  @Test def keepsNonAsciiNames(): Unit = {
    val file = File.createTempFile("model", "")
    try {
      val saved = new NetworkPersistenceModel
      val layer = saved.addLayer("entr\u00e9e", new Shape(Seq(1)), isInput = true)
      saved.addNeuron(layer, "neurone \u00e0", Seq(), "Neurone\u20ac")
      saved.saveTo(file.getPath)
      val loaded = new NetworkPersistenceModel
      loaded.loadFrom(file.getPath)
      assertEquals(saved.layers, loaded.layers)
      assertEquals(saved.neurons, loaded.neurons)
      assertEquals(saved.className, loaded.className)
    } finally file.delete()
  }

  @Test(expected = classOf[AssertionError]) def refusesADuplicateLayerName(): Unit = {
    val model = new NetworkPersistenceModel
    model.addLayer("input", new Shape(Seq(2)), isInput = true)
    model.addLayer("input", new Shape(Seq(3)), isInput = false)
  }
}
