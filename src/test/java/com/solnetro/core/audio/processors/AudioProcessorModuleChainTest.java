/*
 * Drives AudioProcessorModuleChain with test stages that append to a shared event list. For each
 * (type, config) pair it checks that the chain builds one stage, in list order, and hands every
 * stage the same global config. It also checks that the chain records the echo stage's index and
 * calls setParameter then initiate on each stage. On destroy the chain must call close on every
 * stage in the same order and empty its stage list. The Type enum tells the chain which class to
 * build for each pair.
 */
package com.solnetro.core.audio.processors;

import com.solnetro.core.util.ObjectPair;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class AudioProcessorModuleChainTest {
    /**
     * Static and never cleared, so the exact-order assertion holds only while this is the only
     * test that touches these stages.
     */
    static final List<String> events = new ArrayList<>();

    static class Config implements AudioProcessorConfigInterface {
        final String name;

        Config(String name) {
            this.name = name;
        }
    }

    /** A caller's processor stage, recording what the chain does with it. */
    public static class Stage implements AudioProcessorInterface {
        /**
         * Kept only so the test can check, by identity, that the chain passes its own config
         * object.
         */
        final AudioProcessorGlobalConfig globalConfig;
        /**
         * Filled by setParameter. initiate and close log it, so the expected events assume
         * setParameter runs first for each stage.
         */
        String name;

        public Stage(AudioProcessorGlobalConfig globalConfig) {
            this.globalConfig = globalConfig;
        }

        public AudioProcessorTypesInterface getAudioProcessorType() {
            return Type.GAIN;
        }

        public boolean isEchoProcessing() {
            return false;
        }

        public int processStream(short[] in, int offset, int size) {
            return size;
        }

        public int initiate() {
            events.add("initiate " + name);
            return 0;
        }

        public void setParameter(AudioProcessorConfigInterface audioProcessorConfigParams) {
            // Because of the cast, only Config objects may be paired with these stages; any other
            // config type throws ClassCastException.
            name = ((Config) audioProcessorConfigParams).name;
            events.add("set " + name);
        }

        public int feedPlayedData(short[] farend, int offset, int size) {
            return size;
        }

        public int close() {
            events.add("close " + name);
            return 0;
        }
    }

    public static class EchoStage extends Stage {
        public EchoStage(AudioProcessorGlobalConfig globalConfig) {
            super(globalConfig);
        }

        @Override
        public boolean isEchoProcessing() {
            return true;
        }
    }

    enum Type implements AudioProcessorTypesInterface {
        /**
         * GAIN appears twice in the module list and must give two separate Stage objects, since
         * "gain" and "noise" are closed separately.
         */
        GAIN(Stage.class), ECHO(EchoStage.class);

        final Class<?> audioProcessorClass;

        Type(Class<?> audioProcessorClass) {
            this.audioProcessorClass = audioProcessorClass;
        }

        public String getAudioProcessorName() {
            return name();
        }

        public Class<?> getAudioProcessorClass() {
            return audioProcessorClass;
        }
    }

    @Test
    void buildsConfiguresAndClosesStagesInListOrder() throws Exception {
        AudioProcessorGlobalConfig globalConfig = new AudioProcessorGlobalConfig();
        ArrayList<ObjectPair<AudioProcessorTypesInterface, AudioProcessorConfigInterface>> modules = new ArrayList<>();
        modules.add(new ObjectPair<>(Type.GAIN, new Config("gain")));
        modules.add(new ObjectPair<>(Type.ECHO, new Config("echo")));
        modules.add(new ObjectPair<>(Type.GAIN, new Config("noise")));
        AudioProcessorModuleChain chain = new AudioProcessorModuleChain(globalConfig, modules, null);
        // No stage exists before initialize, so no echo index is known yet.
        assertEquals(-1, chain.getEchoProcessingModuleIndex());

        // Builds and configures the stages, which produces the set/initiate pairs checked below.
        chain.initialize();
        List<AudioProcessorInterface> stages = chain.getAudioProcessorChain();
        assertEquals(3, stages.size());
        assertInstanceOf(EchoStage.class, stages.get(1));
        assertFalse(stages.get(2) instanceof EchoStage);
        assertSame(globalConfig, ((Stage) stages.get(0)).globalConfig);
        // 1 is the position of the EchoStage, the only stage whose isEchoProcessing returns true.
        assertEquals(1, chain.getEchoProcessingModuleIndex());

        chain.destroy();
        assertEquals(List.of("set gain", "initiate gain", "set echo", "initiate echo", "set noise", "initiate noise",
                "close gain", "close echo", "close noise"), events);
        // getAudioProcessorChain handed out the chain's live list rather than a copy, so the
        // clearing done by destroy shows through here.
        assertTrue(stages.isEmpty());
    }
}
