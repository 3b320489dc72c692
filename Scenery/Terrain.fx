// Placeholder for the tuned Terrain.fx shader, copied with every preset.
