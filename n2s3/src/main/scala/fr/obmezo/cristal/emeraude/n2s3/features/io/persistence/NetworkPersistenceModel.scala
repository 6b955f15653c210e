/*
 * Holds a neural network as flat, index-linked tables of layers, neurons and connections, and
 * writes them to or reads them from a binary file. Callers build it with addLayer, addNeuron and
 * addConnection in that order, since a neuron names its layer by index and a connection names two
 * neurons by index. Each add returns the index that later calls need. Class names of neurons,
 * connections and property keys are stored once in a shared table, so records hold only integer
 * ids. saveTo writes class names, layers, neurons and then connections, and loadFrom reads them
 * back in exactly that order.
 */
package fr.obmezo.cristal.emeraude.n2s3.features.io.persistence

import java.io._
import java.nio.charset.StandardCharsets.UTF_8

import fr.obmezo.cristal.emeraude.n2s3.core.{ConnectionProperty, Property}
import fr.obmezo.cristal.emeraude.n2s3.features.io.input.Shape

import scala.collection.mutable
import scala.collection.mutable.ArrayBuffer

class NetworkPersistenceModel {
  val layers : ArrayBuffer[NetworkPersistenceModel.Layer] = new mutable.ArrayBuffer[NetworkPersistenceModel.Layer]()
  val neurons : ArrayBuffer[NetworkPersistenceModel.Neuron] = new mutable.ArrayBuffer[NetworkPersistenceModel.Neuron]()
  val connections : ArrayBuffer[NetworkPersistenceModel.Connection] = new mutable.ArrayBuffer[NetworkPersistenceModel.Connection]()

  /**
   * Shared name table for neurons, connections and property keys. A record's class id is its
   * position here, so entries must not be removed or reordered while ids refer to them.
   */
  val className: ArrayBuffer[String] = new ArrayBuffer[String]()
  /**
   * Returns the existing position of name or appends it at the end. For example, on an empty table
   * "A" gives 0, "B" gives 1, and "A" again gives 0. The lookup is a linear scan.
   */
  private def getClassNameId(name: String): Int = {
    val id : Int = className.indexOf(name)
    if (id == -1) {
      className += name
      className.size -1
    } else {
      id
    }
  }

  /**
   * Layer names must be unique. The returned index is the value addNeuron expects as its layer
   * argument.
   */
  def addLayer(name: String, shape: Shape, isInput: Boolean): Int = {
    assert(!layers.exists(_.identifier == name))
    layers += NetworkPersistenceModel.Layer(name, shape, isInput)
    layers.size-1
  }

  /**
   * Only the layer index is checked. Each property is keyed by the table id of its property
   * object's canonical class name, not by the object itself, and the value is kept as given.
   */
  def addNeuron(layer: Int, name: String, properties: Seq[(Property[Any], Any)], className: String): Int = {
    assert(layer >= 0 && layer < layers.size)
    neurons += NetworkPersistenceModel.Neuron(layer, name, properties.map(entry => (getClassNameId(entry._1.getClass.getCanonicalName), entry._2)), getClassNameId(className))
    neurons.size -1
  }

  /**
   * Both endpoints must be neurons that were already added, so neurons come before the connections
   * that use them.
   */
  def addConnection(from: Int, to: Int, properties: Seq[(ConnectionProperty[Any], Any)], className: String): Int = {
    assert(from >= 0 && from < neurons.size)
    assert(to >= 0 && to < neurons.size)
    connections += NetworkPersistenceModel.Connection(from, to, properties.map(entry => (getClassNameId(entry._1.getClass.getCanonicalName), entry._2)), getClassNameId(className))
    connections.size -1
  }

  def saveTo (filename: String): Unit = {
    // Writes a string as its length in bytes followed by its UTF-8 bytes
    def writeNextString(writer: ObjectOutputStream, string: String): Unit = {
      val bytes = string.getBytes(UTF_8)
      writer.writeInt(bytes.length)
      writer.write(bytes)
    }

    val writer = new ObjectOutputStream(new FileOutputStream(filename))

    // Each section is written as a count followed by that many records.
    writer.writeInt(className.size)
    className.foreach { name =>
      writeNextString(writer, name)
    }

    writer.writeInt(layers.size)
    layers.foreach { layer =>
      writeNextString(writer, layer.identifier)
      writer.writeInt(layer.shape.dimensionNumber)
      layer.shape.dimensions.foreach(writer.writeInt)
      writer.writeBoolean(layer.isInput)
    }

    writer.writeInt(neurons.size)
    neurons.foreach { neuron =>
      writeNextString(writer, neuron.identifier)
      writer.writeInt(neuron.layer)
      writer.writeInt(neuron.className)
      writer.writeInt(neuron.properties.size)
      // Values go through Java serialization, so each one must be serializable or writeObject
      // throws.
      neuron.properties.foreach { case (key, value) =>
        writer.writeInt(key)
        writer.writeObject(value)
      }
    }

    writer.writeInt(connections.size)
    connections.foreach { connection =>
      writer.writeInt(connection.from)
      writer.writeInt(connection.to)
      writer.writeInt(connection.className)
      writer.writeInt(connection.properties.size)
      connection.properties.foreach { case (key, value) =>
        writer.writeInt(key)
        writer.writeObject(value)
      }
    }

    writer.close()
  }

  /**
   * Appends the file's records to the current tables without clearing them, so the stored indices
   * only line up when the model starts empty.
   */
  def loadFrom(filename: String): Unit = {
    // Reads a string written as its length followed by its bytes
    def readNextString(reader: ObjectInputStream) : String = {
      val stringSize = reader.readInt()
      val buffer = new Array[Byte](stringSize)
      assert(stringSize > 0)
      reader.readFully(buffer)
      new String(buffer, UTF_8)
    }

    val reader = new ObjectInputStream(new FileInputStream(filename))

    val classNameNumber = reader.readInt()
    (0 until classNameNumber).foreach { _ =>
      className += readNextString(reader)
    }

    val layerNumber = reader.readInt()
    (0 until layerNumber).foreach  { _ =>
      val name = readNextString(reader)
      val dimensionNumber = reader.readInt()
      // The dimension count read just before tells how many ints make up the shape.
      val shape = new Shape((0 until dimensionNumber).map(_ => reader.readInt()))
      val isInput = reader.readBoolean()
      layers += NetworkPersistenceModel.Layer(name, shape, isInput)
    }

    val neuronNumber = reader.readInt()
    (0 until neuronNumber).foreach { _ =>
      val name = readNextString(reader)
      val layer = reader.readInt()
      val className = reader.readInt()

      val propertyNumber = reader.readInt()
      // Keys are ids into className rather than property objects, and values come back typed as
      // Any.
      val properties = (0 until propertyNumber).map { _ =>
        val key = reader.readInt()
        val value = reader.readObject()
        (key, value)
      }

      neurons += NetworkPersistenceModel.Neuron(layer, name, properties, className)
    }

    val connectionNumber = reader.readInt()
    (0 until connectionNumber).foreach { _ =>

      val from = reader.readInt()
      val to = reader.readInt()
      val className = reader.readInt()

      val propertyNumber = reader.readInt()
      val properties = (0 until propertyNumber).map { _ =>
        val key = reader.readInt()
        val value = reader.readObject()
        (key, value)
      }

      connections += NetworkPersistenceModel.Connection (from, to, properties, className)
    }

    reader.close()
  }
}

/**
 * Plain records linked by integer indices into the model's tables rather than by object
 * references.
 */
object NetworkPersistenceModel {
  case class Layer(identifier: String, shape: Shape, isInput: Boolean)
  case class Neuron(layer: Int, identifier: String, properties: Seq[(Int, Any)], className: Int)
  case class Connection(from: Int, to: Int, properties: Seq[(Int, Any)], className: Int)
}
