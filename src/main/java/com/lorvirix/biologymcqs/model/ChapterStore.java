/*
 * Supplies the fixed list of chapters offered for a quiz.
 */
package com.lorvirix.biologymcqs.model;

import java.util.ArrayList;

public class ChapterStore {

    /**
     * Builds a new list on every call, so a caller can change it without affecting others. The
     * order of the adds is the order shown in the chapter picker. Each chapter pairs a display
     * name with a code, and the quiz home screen uses that code as the Firestore collection name,
     * so it must match the collection exactly, including case.
     */
    public static ArrayList<Chapter> getAllChapters() {

        ArrayList<Chapter> chapters = new ArrayList<>();

        // Each code is its name with the spaces removed; for example, "Cell Biology" becomes
        // "CellBiology".
        chapters.add(new Chapter("Introduction To Biology", "IntroductionToBiology"));
        chapters.add(new Chapter("Cell Biology", "CellBiology"));
        chapters.add(new Chapter("Biological Molecules", "BiologicalMolecules"));
        chapters.add(new Chapter("Enzymes", "Enzymes"));
        chapters.add(new Chapter("Bioenergetics", "Bioenergetics"));
        chapters.add(new Chapter("Virus Bacteria Fungi", "VirusBacteriaFungi"));
        chapters.add(new Chapter("Kingdom Plantae and Animalia", "KingdomPlantaeandAnimalia"));
        chapters.add(new Chapter("Digestion", "Digestion"));
        chapters.add(new Chapter("Gaseous Exchange", "GaseousExchange"));
        chapters.add(new Chapter("Transport", "Transport"));
        chapters.add(new Chapter("Immunity", "Immunity"));
        chapters.add(new Chapter("Excretion and Osmoregulation", "ExcretionandOsmoregulation"));
        chapters.add(new Chapter("Support and Movements", "SupportandMovements"));
        chapters.add(new Chapter("Coordination and Control", "CoordinationandControl"));
        chapters.add(new Chapter("Reproduction", "Reproduction"));
        chapters.add(new Chapter("Growth and Development", "GrowthandDevelopment"));
        chapters.add(new Chapter("Evolution and Genetics", "EvolutionandGenetics"));
        chapters.add(new Chapter("Biotechnology", "Biotechnology"));
        chapters.add(new Chapter("Ecosystems and Environment", "EcosystemsandEnvironment"));

        return chapters;
    }
}
