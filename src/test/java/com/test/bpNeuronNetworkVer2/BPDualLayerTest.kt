package com.test.bpNeuronNetworkVer2

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.io.ObjectInputStream

/**
 * The two-hidden-layer network learns a small set (which of two inputs is on),
 * answers it, and is saved with outputBpObject and read back (it is Serializable) with the same
 * answers.
 */
class BPDualLayerTest {

    @Test
    fun trainsTestsSavesAndLoads() {
        val samples = listOf(
            doubleArrayOf(1.0, 0.0) to doubleArrayOf(1.0, 0.0),
            doubleArrayOf(0.0, 1.0) to doubleArrayOf(0.0, 1.0)
        )
        val net = BPDualLayer(2, 4, 2)
        val before = net.test(samples[0].first).clone()
        repeat(600) { samples.forEach { (input, target) -> net.train(input, target) } }
        // The weight updates run on the class's own threads: let the last ones finish.
        Thread.sleep(200)
        val first = net.test(samples[0].first).clone()
        val second = net.test(samples[1].first).clone()
        assertTrue(first[0] > first[1] && second[1] > second[0])
        assertTrue(first[0] > before[0] || first[1] < before[1])

        val file = File.createTempFile("bpnet", ".obj")
        net.outputBpObject(file)
        val loaded = ObjectInputStream(file.inputStream()).use { it.readObject() as BPDualLayer }
        assertArrayEquals(first, loaded.test(samples[0].first), 1e-12)
        assertArrayEquals(second, loaded.test(samples[1].first), 1e-12)
    }
}
